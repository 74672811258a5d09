// Stand-in for Minecraft 1.20.1 (host): Tiers.
package net.minecraft.world.item;

public enum Tiers implements Tier {
}
