// Stand-in for the maker's LifeLevels mod: AdventureScreen, LifeLevels' adventure menu.
package local.lifelevels;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AdventureScreen extends Screen {
    public AdventureScreen() {
        super(Component.m_237113_("Adventure"));
    }

    @Override
    protected void m_7856_() {
    }
}
