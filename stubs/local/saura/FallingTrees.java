// Stand-in for the maker's Saura mod: FallingTrees.
package local.saura;

public class FallingTrees {
}
