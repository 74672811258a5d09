// Stand-in for the maker's Saura mod: UniverseManager.
package local.saura;

public class UniverseManager {
}
