// Stand-in for Minecraft 1.20.1 (host): Tier.
package net.minecraft.world.item;

public interface Tier {
}
