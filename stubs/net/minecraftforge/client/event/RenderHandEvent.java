// Stand-in for Forge 47 (host): first-person hand rendering.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class RenderHandEvent extends net.minecraftforge.eventbus.api.Event {
    private final PoseStack poseStack;
    private final float partialTick;

    /**
     * Forge's event also carries the hand, item stack and buffers, but this stub holds none of
     * them.
     */
    public RenderHandEvent(PoseStack poseStack, float partialTick) {
        this.poseStack = poseStack;
        this.partialTick = partialTick;
    }

    public PoseStack getPoseStack() { return poseStack; }

    public float getPartialTick() { return partialTick; }
}
