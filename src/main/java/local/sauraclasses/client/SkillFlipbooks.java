package local.sauraclasses.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import local.sauraclasses.ClassesMod;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * Skill FX billboards: 4x4 sheets of 16 animation frames, drawn on a
 * camera-facing quad.
 */
public final class SkillFlipbooks {

    public static final ResourceLocation FIRE = ClassesMod.id("textures/vfx/skill_fire_impact.png");
    public static final ResourceLocation FROST = ClassesMod.id("textures/vfx/skill_frost_impact.png");

    /**
     * @param progress 0..1, picks the frame
     */
    public static void draw(ResourceLocation texture, PoseStack pose, MultiBufferSource source, Camera camera,
                            Vec3 target, float size, float progress, float intensity) {
        // Progress 0.5 gives frame 8. Progress 1.0 would give 16 and is clamped to 15, and
        // negative values give 0.
        int frame = Math.min(15, Math.max(0, (int) (progress * 16f)));
        pose.m_85836_();
        pose.m_85837_(target.f_82479_, target.f_82480_, target.f_82481_);
        pose.m_252781_(camera.m_253121_());
        VertexConsumer buf = source.m_6299_(ClassEffects.FxType.get(texture));
        // the quad is split into an 8x8 grid so the border fade in vertex()
        // has inner vertices to ramp between
        final int grid = 8;
        for (int v = 0; v < grid; v++) for (int u = 0; u < grid; u++) {
            vertex(pose, buf, (float) u / grid, (float) v / grid, frame, size, intensity);
            vertex(pose, buf, (float) (u + 1) / grid, (float) v / grid, frame, size, intensity);
            vertex(pose, buf, (float) (u + 1) / grid, (float) (v + 1) / grid, frame, size, intensity);
            vertex(pose, buf, (float) u / grid, (float) (v + 1) / grid, frame, size, intensity);
        }
        pose.m_85849_();
    }

    private static void vertex(PoseStack pose, VertexConsumer buf, float u, float v, int frame,
                               float size, float intensity) {
        // border fade: alpha ramps from zero at the quad's edge to full an eighth inward
        float edge = Math.min(Math.min(u, 1 - u), Math.min(v, 1 - v));
        // Only the outermost ring of grid vertices, at edge 0, is transparent. At 1/8 inward the
        // fade is already 1.
        float fade = Math.min(1f, Math.max(0f, edge * 8f));
        // u, v in 0..1 map to -size..size. v is flipped so that v = 0 is the top edge.
        buf.m_252986_(pose.m_85850_().m_252922_(), (u * 2 - 1) * size, (1 - v * 2) * size, 0)
                .m_85950_(1F, 1F, 1F, intensity * fade)
                // cell of the current frame in the 4x4 sheet
                .m_7421_((frame % 4 + u) / 4f, (frame / 4 + v) / 4f)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880)
                .m_252939_(pose.m_85850_().m_252943_(), 0, 0, 1)
                .m_5752_();
    }
}
