// Stand-in for the maker's LifeLevels mod: LegacyProgression.
package local.lifelevels;

public class LegacyProgression {
}
