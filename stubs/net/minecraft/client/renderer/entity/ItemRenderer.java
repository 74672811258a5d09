// Stand-in for Minecraft 1.20.1 (host): ItemRenderer; custom item renderers run, other items draw their sprite quad.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
            MultiBufferSource buffers, Level level, int seed) {
        if (stack.m_41619_()) return;
        BlockEntityWithoutLevelRenderer[] custom = {null};
        stack.m_41720_().initializeClient(extensions -> custom[0] = extensions.getCustomRenderer());
        pose.m_85836_();
        pose.m_85837_(-0.5, -0.5, -0.5);
        if (custom[0] != null) {
            custom[0].m_108829_(stack, context, pose, buffers, light, overlay);
        } else {
            // With no custom renderer, this stub draws one flat unit quad with the item's texture
            // file. Vanilla uses the item's baked model and that model's display transform for the
            // context.
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            VertexConsumer buffer = buffers.m_6299_(RenderType.m_110458_(
                    new ResourceLocation(id.m_135827_(), "textures/item/" + id.m_135815_() + ".png")));
            float[][] corners = {{0, 0, 0, 1}, {1, 0, 1, 1}, {1, 1, 1, 0}, {0, 1, 0, 0}};
            for (float[] c : corners)
                buffer.m_252986_(pose.m_85850_().m_252922_(), c[0], c[1], 0.5F).m_85950_(1, 1, 1, 1).m_7421_(c[2], c[3])
                        .m_86008_(overlay).m_85969_(light).m_252939_(pose.m_85850_().m_252943_(), 0, 0, 1).m_5752_();
        }
        pose.m_85849_();
    }
}
