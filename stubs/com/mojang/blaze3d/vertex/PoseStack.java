// Stand-in for Minecraft 1.20.1 (host, Blaze3D): PoseStack, a stack of pose and normal matrices (JOML).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        public Matrix4f m_252922_() { return pose; }

        public Matrix3f m_252943_() { return normal; }
    }

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

    public void m_252880_(float x, float y, float z) { stack.peek().pose.translate(x, y, z); }

    public void m_85841_(float x, float y, float z) {
        Pose last = stack.peek();
        last.pose.scale(x, y, z);
        // Normals take the inverse scale; a uniform scale only keeps its sign.
        if (x == y && y == z) {
            if (x < 0) last.normal.scale(-1);
        } else {
            // Minecraft also scales these by the inverse cube root of their product; this stub
            // does not.
            last.normal.scale(1 / x, 1 / y, 1 / z);
        }
    }

    public void m_252781_(Quaternionf rotation) {
        Pose last = stack.peek();
        last.pose.rotate(rotation);
        last.normal.rotate(rotation);
    }

    public void m_85836_() {
        Pose last = stack.peek();
        stack.push(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal)));
    }

    public void m_85849_() {
        // Minecraft's popPose has no such check and removes even the last pose.
        if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow");
        stack.pop();
    }

    public Pose m_85850_() { return stack.peek(); }

    public boolean m_85851_() { return stack.size() == 1; }
}
