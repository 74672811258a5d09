// Stand-in for Minecraft 1.20.1 (host): KeyboardHandler.
package net.minecraft.client;

public class KeyboardHandler {
}
