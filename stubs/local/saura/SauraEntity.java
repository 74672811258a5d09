// Stand-in for the maker's Saura mod: SauraEntity.
package local.saura;

public class SauraEntity {
}
