// Stand-in for Minecraft 1.20.1 (host, Blaze3D): BufferBuilder, counting vertices and keeping the last one.
package com.mojang.blaze3d.vertex;

public class BufferBuilder implements VertexConsumer {
    /** What end() hands to BufferUploader: the mode, format and vertex count of one batch. */
    public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, int vertices) {}

    private VertexFormat.Mode mode = VertexFormat.Mode.QUADS;
    private VertexFormat format;
    private boolean building;
    public int vertices;
    // The vertex being built (and, after m_5752_, the last one finished).
    public double x, y, z;
    public int r = 255, g = 255, b = 255, a = 255, overlay, light;
    public float u, v, nx, ny, nz;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        this.mode = mode;
        this.format = format;
        building = true;
        vertices = 0;
    }

    public boolean building() { return building; }

    public RenderedBuffer m_231175_() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        RenderedBuffer done = new RenderedBuffer(mode, format, vertices);
        vertices = 0;
        return done;
    }

    @Override public VertexConsumer m_5483_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; return this; }
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { this.r = r; this.g = g; this.b = b; this.a = a; return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
    @Override public VertexConsumer m_86008_(int overlay) { this.overlay = overlay; return this; }
    @Override public VertexConsumer m_85969_(int light) { this.light = light; return this; }
    @Override public VertexConsumer m_5601_(float x, float y, float z) { nx = x; ny = y; nz = z; return this; }

    /**
     * Only counts the vertex and keeps no vertex data, unlike Minecraft, which also throws when
     * not every element of the format was filled.
     */
    @Override
    public void m_5752_() {
        if (!building) throw new IllegalStateException("Not building!");
        vertices++;
    }
}
