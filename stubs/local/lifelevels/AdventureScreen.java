// Stand-in for the maker's LifeLevels mod: AdventureScreen.
package local.lifelevels;

public class AdventureScreen extends net.minecraft.client.gui.screens.Screen {
}
