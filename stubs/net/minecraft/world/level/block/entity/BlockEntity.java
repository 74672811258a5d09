// Stand-in for Minecraft 1.20.1 (host): BlockEntity.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
