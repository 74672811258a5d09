// Stand-in for the maker's Saura mod: InventoryTheme.
package local.saura.client;

public class InventoryTheme {
}
