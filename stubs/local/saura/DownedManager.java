// Stand-in for the maker's Saura mod: DownedManager.
package local.saura;

public class DownedManager {
}
