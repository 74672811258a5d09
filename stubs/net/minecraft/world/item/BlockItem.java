// Stand-in for Minecraft 1.20.1 (host): BlockItem.
package net.minecraft.world.item;

public class BlockItem extends Item {
}
