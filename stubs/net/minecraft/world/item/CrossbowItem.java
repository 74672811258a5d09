// Stand-in for Minecraft 1.20.1 (host): CrossbowItem.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
}
