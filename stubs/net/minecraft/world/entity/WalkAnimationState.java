// Stand-in for Minecraft 1.20.1 (host): WalkAnimationState, limb swing speed and position.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;

    public void m_267566_(float target, float factor) { speed += (Math.min(target, 1.0F) - speed) * factor; }

    public float m_267731_() { return speed; }
}
