// Stand-in for the maker's Saura mod: PickupRouting.
package local.saura;

public class PickupRouting {
}
