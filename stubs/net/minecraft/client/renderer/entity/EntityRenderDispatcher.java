// Stand-in for Minecraft 1.20.1 (host): EntityRenderDispatcher, the renderer per entity type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context(this);
    private final PlayerRenderer players = new PlayerRenderer(context);
    /** Vanilla's own renderers for the other entity types are not rebuilt; they draw only the name tag. */
    private final EntityRenderer<Entity> other = new EntityRenderer<>(context) {
        @Override
        public ResourceLocation m_5478_(Entity entity) { return new ResourceLocation("textures/atlas/blocks.png"); }
    };

    /** Host: creates the renderer of each provider in EntityRenderersEvent.RegisterRenderers. */
    public void register(EntityType<?> type, EntityRendererProvider<?> provider) {
        renderers.put(type, provider.create(context));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        if (entity instanceof AbstractClientPlayer) return (EntityRenderer<? super T>) players;
        return (EntityRenderer<? super T>) renderers.getOrDefault(entity.m_6095_(), other);
    }

    /** Renders the entity at x, y, z relative to the pose (the camera offset is the caller's). */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light) {
        pose.m_85836_();
        pose.m_85837_(x, y, z);
        m_114382_(entity).m_7392_(entity, yaw, partialTick, pose, buffers, light);
        pose.m_85849_();
    }
}
