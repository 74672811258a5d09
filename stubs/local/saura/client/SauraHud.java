// Stand-in for the maker's Saura mod: SauraHud.
package local.saura.client;

public class SauraHud {
}
