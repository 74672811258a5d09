// Stand-in for the maker's Saura mod: PlayerPaging.
package local.saura;

public class PlayerPaging {
}
