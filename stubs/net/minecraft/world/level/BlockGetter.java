// Stand-in for Minecraft 1.20.1 (host): BlockGetter.
package net.minecraft.world.level;

public interface BlockGetter {
}
