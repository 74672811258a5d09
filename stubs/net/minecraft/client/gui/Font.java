// Stand-in for Minecraft 1.20.1 (host): Font.
package net.minecraft.client.gui;

public class Font {
}
