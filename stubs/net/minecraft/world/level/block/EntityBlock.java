// Stand-in for Minecraft 1.20.1 (host): EntityBlock.
package net.minecraft.world.level.block;

public interface EntityBlock {
}
