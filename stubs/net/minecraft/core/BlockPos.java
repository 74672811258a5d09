// Stand-in for Minecraft 1.20.1 (host): BlockPos.
package net.minecraft.core;

public class BlockPos extends Vec3i {
}
