// Stand-in for Minecraft 1.20.1 (host): SoundType.
package net.minecraft.world.level.block;

public class SoundType {
}
