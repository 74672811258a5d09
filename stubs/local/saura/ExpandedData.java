// Stand-in for the maker's Saura mod: ExpandedData.
package local.saura;

public class ExpandedData {
}
