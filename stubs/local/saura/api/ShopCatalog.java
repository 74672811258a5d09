// Stand-in for the maker's Saura mod: ShopCatalog.
package local.saura.api;

public class ShopCatalog {
}
