// Stand-in for Minecraft 1.20.1 (host): RenderType, a named vertex format and mode with its composite state.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

/**
 * Each render type's setup and clear only run its shards' own setup and clear, in the order the
 * builder added them.
 */
public abstract class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> ENTITY_TYPES = new HashMap<>();
    final VertexFormat format;
    final VertexFormat.Mode mode;

    /**
     * The bufferSize, affectsCrumbling and sortOnUpload arguments are dropped here, while
     * vanilla's RenderType keeps them.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
            boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
        this.format = format;
        this.mode = mode;
    }

    protected static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    public static RenderType m_110431_(ResourceLocation texture) { return entity("armor_cutout_no_cull", texture, null); }

    public static RenderType m_110458_(ResourceLocation texture) { return entity("entity_cutout_no_cull", texture, null); }

    public static RenderType m_110473_(ResourceLocation texture) { return entity("entity_translucent", texture, f_110139_); }

    public static RenderType m_110488_(ResourceLocation texture) { return entity("eyes", texture, f_110135_); }

    /** One instance per name and texture, as vanilla memoizes its entity render types. */
    private static RenderType entity(String name, ResourceLocation texture, TransparencyStateShard transparency) {
        return ENTITY_TYPES.computeIfAbsent(name + " " + texture, key -> {
            // The state holds only the texture and the optional transparency. Vanilla's entity
            // render types also set a shader and further shards, such as cull, lightmap or
            // overlay.
            CompositeState.CompositeStateBuilder state = CompositeState.m_110628_().m_173290_(new TextureStateShard(texture, false, false));
            if (transparency != null) state.m_110685_(transparency);
            return m_173215_(name, DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, transparency != null,
                    state.m_110691_(false));
        });
    }

    private static final class CompositeRenderType extends RenderType {
        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                    () -> state.states.forEach(RenderStateShard::m_110185_), () -> state.states.forEach(RenderStateShard::m_110188_));
        }
    }

    public static final class CompositeState {
        final List<RenderStateShard> states;

        private CompositeState(List<RenderStateShard> states) { this.states = states; }

        public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); }

        public static final class CompositeStateBuilder {
            private final List<RenderStateShard> states = new ArrayList<>();

            private CompositeStateBuilder add(RenderStateShard shard) {
                states.add(shard);
                return this;
            }

            public CompositeStateBuilder m_173292_(ShaderStateShard shader) { return add(shader); }

            public CompositeStateBuilder m_173290_(TextureStateShard texture) { return add(texture); }

            public CompositeStateBuilder m_110685_(TransparencyStateShard transparency) { return add(transparency); }

            public CompositeStateBuilder m_110661_(CullStateShard cull) { return add(cull); }

            public CompositeStateBuilder m_110663_(DepthTestStateShard depthTest) { return add(depthTest); }

            public CompositeStateBuilder m_110687_(WriteMaskStateShard writeMask) { return add(writeMask); }

            /** The flag says whether the type affects outlines; nothing draws outlines here. */
            public CompositeState m_110691_(boolean outline) { return new CompositeState(List.copyOf(states)); }
        }
    }
}
