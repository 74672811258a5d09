// Stand-in for Forge 47 (host): player rendering events.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

/**
 * Unlike Forge, whose version extends PlayerEvent and carries the renderer and buffers, this stub
 * extends Event directly.
 */
public abstract class RenderPlayerEvent extends net.minecraftforge.eventbus.api.Event {
    private final Player player;
    private final float partialTick;
    private final PoseStack poseStack;

    protected RenderPlayerEvent(Player player, float partialTick, PoseStack poseStack) {
        this.player = player;
        this.partialTick = partialTick;
        this.poseStack = poseStack;
    }

    public Player getEntity() { return player; }

    public float getPartialTick() { return partialTick; }

    public PoseStack getPoseStack() { return poseStack; }

    /** Fired before a player is drawn; canceling skips the player. */
    @Cancelable
    public static class Pre extends RenderPlayerEvent {
        public Pre(Player player, float partialTick, PoseStack poseStack) { super(player, partialTick, poseStack); }
    }
}
