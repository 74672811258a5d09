/*
 * Draws a bobbing, spinning item above each bench block entity: a COSMIC socket stone on the
 * fusion bench and a paladin sword on any other bench. Time is the level's m_46467_ value plus the
 * partial tick.
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import local.sauraclasses.BenchEntity;
import local.sauraclasses.ClassesMod;
import local.sauraclasses.SocketStones;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class BenchRenderer implements BlockEntityRenderer<BenchEntity> {
    public BenchRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(BenchEntity entity, float partial, PoseStack pose, MultiBufferSource buffers,
                        int light, int overlay) {
        // Without a level there is no time source, so nothing is drawn.
        if (entity.m_58904_() == null) return;
        double time = entity.m_58904_().m_46467_() + partial;
        ItemStack item = entity.m_58900_().m_60713_(ClassesMod.FUSION_BENCH.get())
                ? SocketStones.stack(SocketStones.Element.COSMIC, 1)
                : new ItemStack(ClassesMod.PALADIN_SWORD.get());
        pose.m_85836_();
        // Bobs 0.055 around a height of 1.48. At 0.045 radians per tick, one cycle takes about 140
        // ticks.
        pose.m_85837_(0.5, 1.48 + Math.sin(time * 0.045) * 0.055, 0.5);
        // Turns 0.8 degrees per tick, a full turn every 450 ticks.
        pose.m_252781_(Axis.f_252436_.m_252977_((float) ((time * 0.8) % 360.0)));
        pose.m_85841_(0.6F, 0.6F, 0.6F);
        Minecraft.m_91087_().m_91291_()
                .m_269128_(item, ItemDisplayContext.FIXED, 15728880, overlay, pose, buffers, entity.m_58904_(), 0);
        // Pops the pose pushed above, keeping the stack balanced for later renderers.
        pose.m_85849_();
    }
}
