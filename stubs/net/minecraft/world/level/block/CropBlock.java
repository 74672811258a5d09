// Stand-in for Minecraft 1.20.1 (host): CropBlock.
package net.minecraft.world.level.block;

public class CropBlock extends Block {
}
