// Stand-in for Minecraft 1.20.1 (host): SimpleContainer.
package net.minecraft.world;

public class SimpleContainer implements Container {
}
