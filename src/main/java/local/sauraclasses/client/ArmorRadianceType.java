/*
 * Builds one additive render type per mask texture and caches it, so armour radiance adds light on
 * top of whatever is already drawn. get() creates a type through the RenderType factory the first
 * time a mask location is asked for, and returns that same instance afterwards. clear() empties
 * the cache, so the next get() for any mask builds a fresh type. The blend state is installed when
 * a buffer of that type is drawn and undone afterwards, so it cannot leak into other render types.
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** Additive render type for the armour's radiance mask, in the entity vertex format, cached per mask. */
public final class ArmorRadianceType extends RenderType {
    /**
     * Keyed by mask location. Two get() calls with equal locations return the same RenderType
     * until clear() runs.
     */
    private static final Map<ResourceLocation, RenderType> TYPES = new HashMap<>();

    private static final TransparencyStateShard ADDITIVE = new TransparencyStateShard("saura_armor_additive",
            () -> {
                RenderSystem.enableBlend();
                // SRC_ALPHA with ONE adds colour times alpha to the framebuffer, so transparent or
                // black mask texels leave the armour unchanged.
                RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            }, () -> {
                // Turns blending off and restores the default blend function, so render types
                // drawn later are not additive.
                RenderSystem.disableBlend();
                RenderSystem.defaultBlendFunc();
            });

    private ArmorRadianceType() {
        super("saura_armor_radiance", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS,
                256, false, true, () -> {}, () -> {});
    }

    public static RenderType get(ResourceLocation mask) {
        // The mask is bound as a texture with blur and mipmapping both off.
        return TYPES.computeIfAbsent(mask, loc -> m_173215_("saura_armor_radiance", DefaultVertexFormat.f_85812_,
                VertexFormat.Mode.QUADS, 256, false, true,
                CompositeState.m_110628_().m_173292_(f_173073_)
                        .m_173290_(new TextureStateShard(loc, false, false))
                        .m_110685_(ADDITIVE)
                        .m_110661_(f_110110_)
                        .m_110687_(f_110115_).m_110691_(false)));
    }

    /** Drops every cached type, so the next get() builds it again from the current mask. */
    public static void clear() {
        TYPES.clear();
    }
}
