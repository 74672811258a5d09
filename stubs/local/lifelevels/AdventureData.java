// Stand-in for the maker's LifeLevels mod: AdventureData.
package local.lifelevels;

public class AdventureData {
}
