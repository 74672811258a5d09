/*
 * Builds translucent quad geometry for spells (spheres, beams, boxes, arcs, and rings passed on to
 * ProceduralSigils) into two render types. Every vertex goes through point(), which applies an
 * alpha curve and counts against a per-frame budget that begin() resets. Sphere and beam stack
 * three layers, a faint outer one, a darkened middle one and a lightened inner one on CORE, to
 * give a glow around a bright core.
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import local.sauraclasses.Kind;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;

public final class SpellGeometry {
    /**
     * TYPE and CORE are made with the same state settings and differ only in name, so inner layers
     * fill a separate buffer.
     */
    public static final RenderType TYPE = SpellType.make();
    public static final RenderType CORE = SpellType.makeCore();
    /**
     * Until begin() is first called the limit is 200000.
     */
    private static int vertices, limit = 200000;

    /**
     * Call once per frame before drawing. The budget is 24000, 72000 or 200000 vertices for
     * detail 0, 1 and anything else; without a reset, the count keeps rising and later points
     * are dropped.
     */
    public static void begin(int detail) { vertices = 0; limit = detail == 0 ? 24000 : detail == 1 ? 72000 : 200000; }

    public static void sphere(PoseStack pose, MultiBufferSource source, Vec3 center, float radius, int color, float alpha, boolean low) {
        // Each layer has n × segments quads of 4 vertices: a low sphere uses 8×4×4 = 128 per layer
        // (384 in all), and a full one 16×8×4 = 512 per layer (1536).
        int n = low ? 8 : 16, segments = low ? 4 : 8;
        for (int layer = 0; layer < 3; ++layer) {
            float scale = radius * (layer == 0 ? 1.22F : layer == 1 ? 1.04F : .95F);
            float brightness = alpha * (layer == 0 ? .13F : layer == 1 ? .82F : .96F);
            int shade = layer == 1 ? mix(color, 0x171329, .72F) : color;
            VertexConsumer buffer = source.m_6299_(layer == 2 ? CORE : TYPE);
            for (int lat = 0; lat < segments; ++lat) for (int lon = 0; lon < n; ++lon) {
                // Latitude runs from −π/2 to π/2, pole to pole, and longitude runs a full turn.
                double a0 = -Math.PI / 2 + Math.PI * lat / segments, a1 = -Math.PI / 2 + Math.PI * (lat + 1) / segments;
                double b0 = Math.PI * 2 * lon / n, b1 = Math.PI * 2 * (lon + 1) / n;
                // The inner layer is lightened toward white by 0.12 + 0.16·cos(a0): 0.28 near the
                // equator and 0.12 at a pole, so it is brightest at mid-height.
                int light = layer == 2 ? mix(shade, 0xffffff, (float)(.12D + .16D * Math.cos(a0))) : shade;
                point(pose, buffer, center.m_82520_(Math.cos(b0) * Math.cos(a0) * scale, Math.sin(a0) * scale, Math.sin(b0) * Math.cos(a0) * scale), light, brightness);
                point(pose, buffer, center.m_82520_(Math.cos(b1) * Math.cos(a0) * scale, Math.sin(a0) * scale, Math.sin(b1) * Math.cos(a0) * scale), light, brightness);
                point(pose, buffer, center.m_82520_(Math.cos(b1) * Math.cos(a1) * scale, Math.sin(a1) * scale, Math.sin(b1) * Math.cos(a1) * scale), light, brightness);
                point(pose, buffer, center.m_82520_(Math.cos(b0) * Math.cos(a1) * scale, Math.sin(a1) * scale, Math.sin(b0) * Math.cos(a1) * scale), light, brightness);
            }
        }
    }

    public static void beam(PoseStack pose, MultiBufferSource source, Vec3 a, Vec3 b, float radius, int color, float alpha) {
        // The cross product with X replaces the one with Y when the axis is nearly vertical (|y| >
        // 0.9), which keeps u away from a near-zero vector; v completes a frame perpendicular to
        // the axis.
        Vec3 axis = b.m_82546_(a).m_82541_(); Vec3 u = axis.m_82537_(Math.abs(axis.f_82480_) > .9D ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0)).m_82541_(); Vec3 v = axis.m_82537_(u).m_82541_(); int n = 8;
        // Three tubes of 8 sides, at radius 1, 0.73 and 0.48, give 24 quads and 96 vertices per
        // beam.
        for (int layer = 0; layer < 3; ++layer) for (int i = 0; i < n; ++i) {
            VertexConsumer buffer = source.m_6299_(layer == 2 ? CORE : TYPE);
            double p0 = Math.PI * 2 * i / n, p1 = Math.PI * 2 * (i + 1) / n; double r = radius * (layer == 0 ? 1D : layer == 1 ? .73D : .48D);
            Vec3 r0 = u.m_82490_(Math.cos(p0) * r).m_82549_(v.m_82490_(Math.sin(p0) * r)), r1 = u.m_82490_(Math.cos(p1) * r).m_82549_(v.m_82490_(Math.sin(p1) * r));
            float brightness = alpha * (layer == 0 ? .24F : layer == 1 ? .85F : 1F); int shade = layer == 1 ? mix(color, 0x171329, .7F) : layer == 2 ? mix(color, 0xffffff, .72F) : color;
            point(pose, buffer, a.m_82549_(r0), shade, brightness); point(pose, buffer, b.m_82549_(r0), shade, brightness); point(pose, buffer, b.m_82549_(r1), shade, brightness); point(pose, buffer, a.m_82549_(r1), shade, brightness);
        }
    }

    public static void box(PoseStack pose, MultiBufferSource source, Vec3 c, double sx, double sy, double sz, int color, float alpha) {
        // Bits 0, 1 and 2 of the corner index pick the sign on x, y and z, e.g. i = 5 gives (+sx,
        // −sy, +sz); sx, sy and sz are half-extents.
        Vec3[] p = new Vec3[8]; for (int i = 0; i < 8; ++i) p[i] = c.m_82520_((i & 1) == 0 ? -sx : sx, (i & 2) == 0 ? -sy : sy, (i & 4) == 0 ? -sz : sz);
        VertexConsumer buffer = source.m_6299_(TYPE);
        for (int[] f : new int[][]{{0,1,3,2},{4,6,7,5},{0,4,5,1},{2,3,7,6},{0,2,6,4},{1,5,7,3}}) for (int i : f) point(pose, buffer, p[i], color, alpha);
    }

    /**
     * The push and pop keep the translation and both rotations (90° about f_252529_, then spin
     * about f_252403_) local to this sigil.
     */
    public static void ring(PoseStack pose, MultiBufferSource source, Vec3 center, float radius, float thickness, int color, Kind rune, float spin) { pose.m_85836_(); pose.m_85837_(center.f_82479_, center.f_82480_, center.f_82481_); pose.m_252781_(Axis.f_252529_.m_252977_(90F)); pose.m_252781_(Axis.f_252403_.m_252977_(spin)); ProceduralSigils.render(pose, source, radius, thickness, color, rune); pose.m_85849_(); }
    /**
     * 24 beam segments sweep 1.4π starting at −0.7π + spin/2. An even style squashes height to a
     * quarter of the radius, and depth is always half. Thickness is 0.07 + 0.035·radius, e.g. 0.14
     * for radius 2, so an arc costs 2304 vertices.
     */
    public static void arc(PoseStack pose, MultiBufferSource source, Vec3 c, float radius, float spin, int color, float alpha, int style) { int n = 24; double start = -Math.PI * .7D + spin * .5D; for (int i = 0; i < n; ++i) { double a0 = start + Math.PI * 1.4D * i / n, a1 = start + Math.PI * 1.4D * (i + 1) / n; beam(pose, source, c.m_82520_(Math.cos(a0) * radius, Math.sin(a0) * radius * (style % 2 == 0 ? .25D : 1D), Math.sin(a0) * radius * .5D), c.m_82520_(Math.cos(a1) * radius, Math.sin(a1) * radius * (style % 2 == 0 ? .25D : 1D), Math.sin(a1) * radius * .5D), .07F + radius * .035F, color, alpha); } }
    /**
     * Channel-wise linear blend with truncation, dropping any alpha byte, e.g. mix(0xff0000,
     * 0x0000ff, 0.5) gives 0x7f007f.
     */
    public static int mix(int a, int b, float t) { int r=(int)(((a>>16)&255)*(1-t)+((b>>16)&255)*t), g=(int)(((a>>8)&255)*(1-t)+((b>>8)&255)*t), c=(int)((a&255)*(1-t)+(b&255)*t); return r<<16|g<<8|c; }
    private static void point(PoseStack pose, VertexConsumer buffer, Vec3 v, int color, float alpha) {
        // The counter rises before the check, so once the budget is spent each further vertex is
        // skipped. Alpha is clamped, then curved as 1 − (1 − a)^1.4, e.g. 0.5 becomes about 0.62.
        if (++vertices > limit) return; float a = Math.max(0F, Math.min(1F, alpha)); a = (float)(1D - Math.pow(1F - a, 1.4D));
        // Position is transformed by the pose's current matrix, and color comes from the RGB bytes
        // scaled to 0–1.
        buffer.m_252986_(pose.m_85850_().m_252922_(), (float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_).m_85950_(((color >> 16) & 255) / 255f, ((color >> 8) & 255) / 255f, (color & 255) / 255f, Math.max(0F, Math.min(1F, a))).m_5752_();
    }

    /**
     * Its static factories call RenderType's m_173215_ with QUADS mode, format f_85815_ and a
     * buffer size of 256.
     */
    private static final class SpellType extends RenderType {
        SpellType() { super("saura_spell_geometry", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, true, () -> {}, () -> {}); }
        static RenderType makeCore() { return m_173215_("saura_spell_bright_core", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, true, RenderType.CompositeState.m_110628_().m_173292_(f_173104_).m_110685_(f_110139_).m_110661_(f_110110_).m_110663_(f_110113_).m_110687_(f_110115_).m_110691_(false)); }
        static RenderType make() { return m_173215_("saura_spell_geometry", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, true, RenderType.CompositeState.m_110628_().m_173292_(f_173104_).m_110685_(f_110139_).m_110661_(f_110110_).m_110663_(f_110113_).m_110687_(f_110115_).m_110691_(false)); }
    }
}
