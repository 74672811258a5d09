// Stand-in for Minecraft 1.20.1 (host): Container.
package net.minecraft.world;

public interface Container {
}
