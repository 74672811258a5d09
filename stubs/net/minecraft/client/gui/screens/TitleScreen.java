// Stand-in for Minecraft 1.20.1 (host): TitleScreen, the screen shown after leaving a world.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() { super(Component.m_237113_("Title Screen")); }
}
