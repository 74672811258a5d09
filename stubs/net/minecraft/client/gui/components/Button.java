// Stand-in for Minecraft 1.20.1 (host): Button.
package net.minecraft.client.gui.components;

public class Button implements net.minecraft.client.gui.components.events.GuiEventListener {
}
