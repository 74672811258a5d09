// Stand-in for Minecraft 1.20.1 (host): ItemStack.
package net.minecraft.world.item;

public final class ItemStack {
}
