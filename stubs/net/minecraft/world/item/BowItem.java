// Stand-in for Minecraft 1.20.1 (host): BowItem.
package net.minecraft.world.item;

public class BowItem extends Item {
}
