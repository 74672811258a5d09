// Stand-in for Minecraft 1.20.1 (host): Minecraft.
package net.minecraft.client;

public class Minecraft {
}
