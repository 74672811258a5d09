// Stand-in for Minecraft 1.20.1 (host): TooltipFlag.
package net.minecraft.world.item;

public interface TooltipFlag {
}
