// Stand-in for Minecraft 1.20.1 (host): Rarity.
package net.minecraft.world.item;

public enum Rarity {
}
