// Stand-in for the maker's Saura mod: SauraStorage.
package local.saura;

public class SauraStorage {
}
