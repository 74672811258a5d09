// Stand-in for Minecraft 1.20.1 (host): BlockEntityRenderDispatcher, the renderer per block entity type.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    /** Host: creates the renderer of each provider in EntityRenderersEvent.RegisterRenderers. */
    public void register(BlockEntityType<?> type, BlockEntityRendererProvider<?> provider) {
        renderers.put(type, provider.create(new BlockEntityRendererProvider.Context()));
    }

    /** Renders at the pose as given (the caller moves it to the block); light is full, as no light is computed. */
    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        BlockEntityRenderer<E> renderer = (BlockEntityRenderer<E>) renderers.get(blockEntity.m_58903_());
        if (renderer != null) renderer.m_6922_(blockEntity, partialTick, pose, buffers, 15728880, OverlayTexture.f_118083_);
    }
}
