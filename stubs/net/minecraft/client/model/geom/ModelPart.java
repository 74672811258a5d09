// Stand-in for Minecraft 1.20.1 (host): ModelPart, a posed tree of cubes that emits real transformed vertices.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Quaternionf;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void loadPose(PartPose pose) {
        f_104200_ = pose.x;
        f_104201_ = pose.y;
        f_104202_ = pose.z;
        f_104203_ = pose.xRot;
        f_104204_ = pose.yRot;
        f_104205_ = pose.zRot;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void m_104315_(ModelPart other) {
        f_104203_ = other.f_104203_;
        f_104204_ = other.f_104204_;
        f_104205_ = other.f_104205_;
        f_104200_ = other.f_104200_;
        f_104201_ = other.f_104201_;
        f_104202_ = other.f_104202_;
    }

    public void m_104301_(PoseStack pose, VertexConsumer buffer, int light, int overlay) {
        m_104306_(pose, buffer, light, overlay, 1, 1, 1, 1);
    }

    /** Offset in pixels (1/16 block), then rotation Z, Y, X; 24 vertices per cube, then the children. */
    public void m_104306_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        if (!f_104207_ || cubes.isEmpty() && children.isEmpty()) return;
        pose.m_85836_();
        pose.m_252880_(f_104200_ / 16, f_104201_ / 16, f_104202_ / 16);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0)
            pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        PoseStack.Pose last = pose.m_85850_();
        for (Cube cube : cubes) {
            for (int face = 0; face < 6; face++) for (int corner = 0; corner < 4; corner++) {
                float[] v = cube.vertices[face * 4 + corner];
                float[] n = Cube.NORMALS[face];
                buffer.m_252986_(last.m_252922_(), v[0] / 16, v[1] / 16, v[2] / 16).m_85950_(r, g, b, a).m_7421_(v[3], v[4])
                        .m_86008_(overlay).m_85969_(light).m_252939_(last.m_252943_(), n[0], n[1], n[2]).m_5752_();
            }
        }
        for (ModelPart child : children.values()) child.m_104306_(pose, buffer, light, overlay, r, g, b, a);
        pose.m_85849_();
    }

    public static final class Cube {
        // Faces down, up, west, north, east, south; corner index bits are x, y, z (0 = min, 1 = max).
        private static final int[][] FACES = {{4, 5, 1, 0}, {3, 2, 6, 7}, {4, 0, 2, 6}, {0, 1, 3, 2}, {1, 5, 7, 3}, {5, 4, 6, 7}};
        static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}};
        /** x, y, z in pixels and u, v in 0..1, four per face. */
        final float[][] vertices = new float[24][];

        /**
         * One grow for every axis and no mirror flag; the game's cube takes separate x, y and z
         * growth and can mirror its faces.
         */
        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float grow, float texW, float texH) {
            float[] lo = {x - grow, y - grow, z - grow}, hi = {x + w + grow, y + h + grow, z + d + grow};
            // Box UV layout: the top and bottom above a strip of west, north, east and south faces.
            float[][] uv = {{texU + d, texV, texU + d + w, texV + d}, {texU + d + w, texV, texU + d + w + w, texV + d},
                    {texU, texV + d, texU + d, texV + d + h}, {texU + d, texV + d, texU + d + w, texV + d + h},
                    {texU + d + w, texV + d, texU + d + w + d, texV + d + h}, {texU + d + w + d, texV + d, texU + 2 * (d + w), texV + d + h}};
            for (int face = 0; face < 6; face++) for (int corner = 0; corner < 4; corner++) {
                int c = FACES[face][corner];
                float[] rect = uv[face];
                vertices[face * 4 + corner] = new float[] {(c & 1) == 0 ? lo[0] : hi[0], (c & 2) == 0 ? lo[1] : hi[1],
                        (c & 4) == 0 ? lo[2] : hi[2], (corner == 1 || corner == 2 ? rect[2] : rect[0]) / texW,
                        (corner < 2 ? rect[1] : rect[3]) / texH};
            }
        }
    }
}
