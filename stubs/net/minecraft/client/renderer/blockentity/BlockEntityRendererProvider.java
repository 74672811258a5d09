// Stand-in for Minecraft 1.20.1 (host): BlockEntityRendererProvider, the factory a mod registers per block entity type.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    public static class Context {}
}
