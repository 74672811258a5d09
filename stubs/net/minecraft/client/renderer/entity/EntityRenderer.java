// Stand-in for Minecraft 1.20.1 (host): EntityRenderer, the base of entity renderers; draws the name tag.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.RenderLog;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) { f_114476_ = context.m_174022_(); }

    public abstract ResourceLocation m_5478_(T entity);

    /** Forge asks RenderNameTagEvent first; by default visible players show their name. */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        RenderNameTagEvent event = new RenderNameTagEvent(entity);
        MinecraftForge.EVENT_BUS.post(event);
        // The tag is not drawn here; its name string is recorded in RenderLog. Vanilla's further
        // name rules, such as custom names, are not checked.
        if (event.getResult() == Event.Result.ALLOW
                || event.getResult() == Event.Result.DEFAULT && entity instanceof Player && !entity.m_20145_())
            RenderLog.NAME_TAGS.add(entity.m_7755_().getString());
    }
}
