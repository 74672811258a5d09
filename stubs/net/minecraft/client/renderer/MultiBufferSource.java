// Stand-in for Minecraft 1.20.1 (host): MultiBufferSource, one recording buffer per render type.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.RenderLog;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    public static class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> builders = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            BufferBuilder builder = builders.computeIfAbsent(type, key -> new BufferBuilder());
            if (!builder.building()) builder.m_166779_(type.mode, type.format);
            return builder;
        }

        public void m_109911_() {
            for (RenderType type : List.copyOf(builders.keySet())) m_109912_(type);
        }

        /** Draws the batch of this type: runs its state setup, records the vertices, clears the state. */
        public void m_109912_(RenderType type) {
            BufferBuilder builder = builders.get(type);
            if (builder == null || !builder.building()) return;
            BufferBuilder.RenderedBuffer batch = builder.m_231175_();
            type.m_110185_();
            RenderLog.draw(type.name, batch.vertices());
            type.m_110188_();
        }
    }
}
