// Stand-in for Minecraft 1.20.1 (host, Blaze3D): RenderSystem, which only records the render state asked for.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Records render state in public fields and issues no OpenGL calls, unlike Minecraft, which also
 * asserts it is on the render thread.
 */
public class RenderSystem {
    public static boolean blend, cull = true, depthTest, depthMask = true;
    public static GlStateManager.SourceFactor blendSource = GlStateManager.SourceFactor.ONE;
    public static GlStateManager.DestFactor blendDest = GlStateManager.DestFactor.ZERO;
    public static Supplier<ShaderInstance> shader;
    public static final Map<Integer, ResourceLocation> SHADER_TEXTURES = new HashMap<>();
    public static final float[] SHADER_COLOR = {1, 1, 1, 1};

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void blendFunc(GlStateManager.SourceFactor source, GlStateManager.DestFactor dest) {
        blendSource = source;
        blendDest = dest;
    }

    public static void defaultBlendFunc() {
        blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
    }

    public static void enableCull() { cull = true; }

    public static void disableCull() { cull = false; }

    public static void enableDepthTest() { depthTest = true; }

    public static void disableDepthTest() { depthTest = false; }

    public static void depthMask(boolean write) { depthMask = write; }

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier; }

    public static void setShaderTexture(int unit, ResourceLocation texture) { SHADER_TEXTURES.put(unit, texture); }

    public static void setShaderColor(float r, float g, float b, float a) {
        SHADER_COLOR[0] = r;
        SHADER_COLOR[1] = g;
        SHADER_COLOR[2] = b;
        SHADER_COLOR[3] = a;
    }
}
