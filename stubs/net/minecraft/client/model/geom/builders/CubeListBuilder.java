// Stand-in for Minecraft 1.20.1 (host): CubeListBuilder, the cubes of one model part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    /**
     * Each cube keeps only one grow amount and no mirror flag, unlike Minecraft's cube
     * definitions, which keep a grow per axis and a mirror flag.
     */
    record Cube(int u, int v, float x, float y, float z, float w, float h, float d, float grow) {}

    final List<Cube> cubes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation deformation) {
        cubes.add(new Cube(u, v, x, y, z, w, h, d, deformation.grow));
        return this;
    }

    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        return m_171488_(x, y, z, w, h, d, CubeDeformation.f_171458_);
    }
}
