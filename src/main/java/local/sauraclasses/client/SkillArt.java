/*
 * Draws round badges and rings straight into GUI vertex buffers. skill() and attribute() turn an
 * index into a circle centre and radius in atlas pixels. circle() then crops that circle into a
 * size x size badge at (x, y) with a textured triangle fan. ring() draws a solid ARGB annulus from
 * 64 quads. Both draw paths turn culling off for their immediate draw and turn it back on
 * afterwards.
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import local.sauraclasses.ClassesMod;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * Round skill glyphs: cropped from the ten skill sheets (1536x1024 atlases)
 * and drawn as circles.
 */
public final class SkillArt {

    /**
     * Indexed by index / 10, so the order here fixes which sheet each block of ten skills uses.
     */
    private static final String[] SHEETS = {
            "fire", "frost", "storm", "holy", "protection",
            "berserker", "shadow", "nature", "necromancy", "arcane"
    };

    /** Glyph center rows per sheet, in atlas pixels (row 0, row 1). */
    private static final float[][] ROWS = {
            {318, 707}, {300, 739}, {324, 700}, {280, 722}, {278, 745},
            {275, 752}, {279, 725}, {297, 732}, {274, 725}, {278, 729}
    };

    /**
     * Skill badge: index = sheet*10 + row*5 + column. Sheet 0 has its own
     * column spacing and a larger glyph radius.
     */
    public static void skill(GuiGraphics g, int index, int x, int y, int size) {
        if (index < 0 || index >= 100) return;
        // Worked example: index 37 gives kit 3 ("holy"), col 2, row 1; cx = 162 + 2 * 302.5 = 767,
        // cy = ROWS[3][1] = 722, radius 145.
        int kit = index / 10;
        int col = index % 5;
        int row = (index % 10) / 5;
        float cx = kit == 0 ? 154 + col * 306f : 162 + col * 302.5f;
        circle(g, ClassesMod.id("textures/gui/skills/" + SHEETS[kit] + ".png"),
                cx, ROWS[kit][row], kit == 0 ? 148 : 145, x, y, size);
    }

    /** Attribute badges from the shared 1536x1024, 3x2 atlas (512px pitch). */
    public static void attribute(GuiGraphics g, int index, int x, int y, int size) {
        // Worked example: index 4 gives column 1 and the lower row, so the centre is (768, 759)
        // with radius 226.
        if (index < 0 || index > 5) return;
        circle(g, ClassesMod.id("textures/gui/skills/attributes.png"),
                256 + (index % 3) * 512f, index < 3 ? 247 : 759, 226, x, y, size);
    }

    /** Crops a circle (cx,cy,radius in atlas pixels) into a size x size badge. */
    private static void circle(GuiGraphics g, ResourceLocation atlas, float cx, float cy,
                               float radius, int x, int y, int size) {
        g.m_280262_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, atlas);
        RenderSystem.setShaderColor(1, 1, 1, 1);
        BufferBuilder buf = Tesselator.m_85913_().m_85915_();
        Matrix4f pose = g.m_280168_().m_85850_().m_252922_();
        // UVs are pixel positions divided by these sizes, so every atlas passed in must be
        // 1536x1024 or the crop lands in the wrong place.
        final float aw = 1536f, ah = 1024f;
        // The fan's first vertex is the badge centre mapped to the circle centre; every rim vertex
        // pairs with it.
        buf.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85817_);
        buf.m_252986_(pose, x + size / 2f, y + size / 2f, 0)
                .m_7421_(cx / aw, cy / ah).m_5752_();
        // 65 rim points (i = 0..64) make the last point repeat the first, which closes the fan.
        for (int i = 0; i <= 64; i++) {
            double a = i * Math.PI / 32.0;
            float sx = (float) Math.cos(a), sy = (float) Math.sin(a);
            // The same unit direction scales both the screen radius size/2 and the atlas radius,
            // so the badge rim samples exactly the cropped circle.
            buf.m_252986_(pose, x + size / 2f + sx * size / 2f, y + size / 2f + sy * size / 2f, 0)
                    .m_7421_((cx + sx * radius) / aw, (cy + sy * radius) / ah).m_5752_();
        }
        BufferUploader.m_231202_(buf.m_231175_());
        RenderSystem.enableCull();
    }

    /** Ring of the given thickness inside radius rad, in ARGB color. */
    public static void ring(GuiGraphics g, float cx, float cy, float rad, int color, float thickness) {
        g.m_280262_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        RenderSystem.setShader(GameRenderer::m_172811_);

        BufferBuilder buf = Tesselator.m_85913_().m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        Matrix4f pose = g.m_280168_().m_85850_().m_252922_();

        // Each step covers 2*PI/64 of the circle, about 5.6 degrees.
        int steps = 64;
        for (int i = 0; i < steps; i++) {
            double a1 = (i * Math.PI) / (steps / 2.0);
            double a2 = ((i + 1) * Math.PI) / (steps / 2.0);
            // Corners run outer a1, outer a2, inner a2, inner a1, giving one quad of width
            // thickness between rad and rad - thickness.
            float[][] pts = {
                    {rad, (float) a1},
                    {rad, (float) a2},
                    {rad - thickness, (float) a2},
                    {rad - thickness, (float) a1}
            };
            for (float[] p : pts) {
                float px = cx + (float) Math.cos(p[1]) * p[0];
                float py = cy + (float) Math.sin(p[1]) * p[0];
                // Worked example: 0x80FF0000 gives red 255, green 0, blue 0, alpha 128; the
                // unsigned shift keeps alpha positive.
                buf.m_252986_(pose, px, py, 0)
                        .m_6122_((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, color >>> 24)
                        .m_5752_();
            }
        }

        BufferUploader.m_231202_(buf.m_231175_());
        RenderSystem.enableCull();
    }
}
