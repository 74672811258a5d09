// Stand-in for Minecraft 1.20.1 (host): SwordItem.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
}
