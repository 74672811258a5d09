// Stand-in for Minecraft 1.20.1 (host): Items.
package net.minecraft.world.item;

public class Items {
}
