// Stand-in for Minecraft 1.20.1 (host): how a block is rendered.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL }
