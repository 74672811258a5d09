// Stand-in for Minecraft 1.20.1 (host): Camera, placed at the viewed entity's eyes and turned its way.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private final Quaternionf rotation = new Quaternionf();

    /** Host: follows the entity for this frame. */
    public void setup(Entity entity, float partialTick) {
        Vec3 at = entity.m_20318_(partialTick);
        position = new Vec3(at.f_82479_, at.f_82480_ + entity.m_20192_(), at.f_82481_);
        rotation.rotationYXZ((float) Math.toRadians(-entity.m_146908_()), (float) Math.toRadians(entity.m_146909_()), 0);
    }

    public Vec3 m_90583_() { return position; }

    public Quaternionf m_253121_() { return rotation; }
}
