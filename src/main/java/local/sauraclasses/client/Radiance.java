/*
 * Produces glow textures for class gear. mask loads a source texture, runs maskPixel over every
 * pixel, registers the result as a dynamic texture and caches its location per source in MASKS.
 * pulse gives a time-based brightness factor, and armor builds armor texture locations per kind.
 * clear releases every cached mask and also empties caches held by two other renderer classes.
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import local.sauraclasses.ClassesMod;
import local.sauraclasses.Kind;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

/** Builds and caches emissive mask textures derived from source textures. */
public final class Radiance {
    /**
     * Filled lazily by mask and emptied by clear. It is a plain HashMap with no locking.
     */
    private static final Map<ResourceLocation, ResourceLocation> MASKS = new HashMap<>();

    public static float pulse(float partial) {
        // A sine wave with a period of 40 units of partial, squared to sharpen the peaks, giving
        // 0.025 to 1. At partial 10 it returns 1, and at partial 30 it returns 0.025.
        float raw = 0.5F + 0.5F * (float)Math.sin(partial*Math.PI/20.0);
        return 0.025F + 0.975F*raw*raw;
    }

    /** Keeps bright or strongly saturated bright pixels, with alpha scaled by brightness; the rest becomes 0. */
    public static int maskPixel(int abgr) {
        int a=abgr>>>24, r=abgr&255, g=abgr>>>8&255, b=abgr>>>16&255;
        int max=Math.max(r,Math.max(g,b)), min=Math.min(r,Math.min(g,b));
        // Example: r=200, g=150, b=50, a=255 has luminance ≈ 0.60, so it passes. Strength is 0.35
        // + 0.65 × 0.8 = 0.87, giving alpha 222.
        if (a<40 || max<145) return 0;
        float luminance=(r*.2126F+g*.7152F+b*.0722F)/255F;
        boolean metal = luminance>=.49F || (max-min>60 && max>180);
        if (!metal) return 0;
        float strength=.35F+.65F*Math.min(1F,(max-120)/100F);
        int alpha=Math.min(a,Math.round(a*strength));
        return alpha<<24|b<<16|g<<8|r;
    }

    public static ResourceLocation mask(ResourceLocation source) {
        // If loading throws, computeIfAbsent records nothing, so a later call tries again.
        return MASKS.computeIfAbsent(source, id -> {
            try {
                Minecraft minecraft=Minecraft.m_91087_();
                try (InputStream stream=minecraft.m_91098_().m_215595_(id);
                     NativeImage original=NativeImage.m_85058_(stream)) {
                    NativeImage mask=new NativeImage(original.m_84982_(), original.m_85084_(), true);
                    for (int y=0;y<original.m_85084_();y++) for (int x=0;x<original.m_84982_();x++) {
                        mask.m_84988_(x,y,maskPixel(original.m_84985_(x,y)));
                    }
                    return minecraft.m_91097_().m_118490_("saura_class_radiance", new DynamicTexture(mask));
                }
            } catch (IOException exception) {
                throw new IllegalStateException("Cannot load class radiance " + id, exception);
            }
        });
    }

    public static ResourceLocation armor(Kind kind, boolean legs) {
        // legs selects layer 2, otherwise layer 1.
        return ClassesMod.id("textures/models/armor/"+kind.id()+"_layer_"+(legs?2:1)+".png");
    }

    public static void clear() {
        TextureManager textures=Minecraft.m_91087_().m_91097_();
        // Releases each registered texture before forgetting it, so the next mask call builds a
        // fresh one.
        for (ResourceLocation id : MASKS.values()) textures.m_118513_(id);
        MASKS.clear();
        RoyalItemRenderer.clearMeshes();
        ArmorRadianceType.clear();
    }

}
