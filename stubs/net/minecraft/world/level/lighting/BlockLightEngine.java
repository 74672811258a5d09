// Stand-in for Minecraft 1.20.1 (host): BlockLightEngine.
package net.minecraft.world.level.lighting;

public class BlockLightEngine {
}
