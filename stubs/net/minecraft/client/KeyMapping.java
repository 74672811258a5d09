// Stand-in for Minecraft 1.20.1 (host): KeyMapping.
package net.minecraft.client;

public class KeyMapping {
}
