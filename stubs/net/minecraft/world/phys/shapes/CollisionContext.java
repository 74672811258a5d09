// Stand-in for Minecraft 1.20.1 (host): CollisionContext.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
