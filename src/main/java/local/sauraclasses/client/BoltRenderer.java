/*
 * Draws each Bolt by passing its kind, the m_82541_ of its m_20184_, its radius, f_19797_ plus the
 * partial tick, its style and the DETAIL option to ClassStyle.projectile. It then runs the base
 * renderer and counts every call in draws.
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.vertex.PoseStack;

import local.sauraclasses.Bolt;
import local.sauraclasses.ClassesMod;
import local.sauraclasses.RenderOptions;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public final class BoltRenderer extends EntityRenderer<Bolt> {
    /**
     * Incremented once per rendered bolt and never reset in this class. It is public and static,
     * so other code can read the running total.
     */
    public static long draws;

    public BoltRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(Bolt entity) {
        return ClassesMod.id("textures/vfx/sparkle.png");
    }

    @Override
    public void m_7392_(Bolt bolt, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        draws++;
        // Adding the partial tick to f_19797_ makes the effect animate smoothly between ticks.
        ClassStyle.projectile(pose, buffers, bolt.kind(), Vec3.f_82478_, bolt.m_20184_().m_82541_(),
                bolt.radius(), bolt.f_19797_ + partial, bolt.style(), 0.8F, RenderOptions.DETAIL.get());
        super.m_7392_(bolt, yaw, partial, pose, buffers, light);
    }
}
