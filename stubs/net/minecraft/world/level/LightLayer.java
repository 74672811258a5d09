// Stand-in for Minecraft 1.20.1 (host): LightLayer.
package net.minecraft.world.level;

public enum LightLayer {
}
