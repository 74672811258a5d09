// Stand-in for Minecraft 1.20.1 (host): CollisionContext, what a shape is asked for; the host passes the empty one.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext m_82749_() { return new CollisionContext() { }; }
}
