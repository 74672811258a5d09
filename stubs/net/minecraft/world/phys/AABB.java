// Stand-in for Minecraft 1.20.1 (host): AABB.
package net.minecraft.world.phys;

public class AABB {
}
