// Stand-in for Minecraft 1.20.1 (host): PlayerRenderer, the player model after Forge's RenderPlayerEvent.Pre.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer> {
    private final PlayerModel<AbstractClientPlayer> model =
            new PlayerModel<>(LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_), 64, 64).m_171564_());

    public PlayerRenderer(EntityRendererProvider.Context context) {
        super(context);
        f_114477_ = 0.5F;
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) { return new ResourceLocation("textures/entity/player/wide/steve.png"); }

    @Override
    public void m_7392_(AbstractClientPlayer player, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, partialTick, pose))) return;
        pose.m_85836_();
        // Turn to the interpolated body yaw, then flip into model space (y down, 1/16 units from the feet up).
        float body = player.f_20884_ + (player.f_20883_ - player.f_20884_) * partialTick;
        pose.m_252781_(Axis.f_252436_.m_252977_(180 - body));
        pose.m_85841_(-1, -1, 1);
        pose.m_252880_(0, -1.501F, 0);
        model.m_8009_(!player.m_20145_());
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(m_5478_(player))), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        pose.m_85849_();
        super.m_7392_(player, yaw, partialTick, pose, buffers, light);
    }
}
