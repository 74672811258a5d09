// Stand-in for Minecraft 1.20.1 (host): AxeItem.
package net.minecraft.world.item;

public class AxeItem extends TieredItem {
}
