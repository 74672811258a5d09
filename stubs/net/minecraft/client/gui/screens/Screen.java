// Stand-in for Minecraft 1.20.1 (host): Screen.
package net.minecraft.client.gui.screens;

public abstract class Screen implements net.minecraft.client.gui.components.events.GuiEventListener {
}
