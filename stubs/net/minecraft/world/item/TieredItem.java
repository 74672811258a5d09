// Stand-in for Minecraft 1.20.1 (host): TieredItem.
package net.minecraft.world.item;

public class TieredItem extends Item {
}
