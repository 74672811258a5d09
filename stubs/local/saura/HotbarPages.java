// Stand-in for the maker's Saura mod: HotbarPages.
package local.saura;

public class HotbarPages {
}
