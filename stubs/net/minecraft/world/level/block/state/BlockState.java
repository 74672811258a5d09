// Stand-in for Minecraft 1.20.1 (host): BlockState.
package net.minecraft.world.level.block.state;

public class BlockState {
}
