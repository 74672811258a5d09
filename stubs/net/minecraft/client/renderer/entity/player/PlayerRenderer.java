// Stand-in for Minecraft 1.20.1 (host): PlayerRenderer, the player model after Forge's RenderPlayerEvent.Pre, with its armour and
// held-item layers.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

import org.joml.Quaternionf;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer> {
    private final PlayerModel<AbstractClientPlayer> model =
            new PlayerModel<>(LayerDefinition.m_171565_(PlayerModel.m_170825_(CubeDeformation.f_171458_), 64, 64).m_171564_());
    /** Vanilla's armour models: the outer one for head, chest and feet, the inner one for the legs. */
    private final HumanoidModel<AbstractClientPlayer> outer =
            new HumanoidModel<>(LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(1.0F), 0), 64, 32).m_171564_());
    private final HumanoidModel<AbstractClientPlayer> inner =
            new HumanoidModel<>(LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.5F), 0), 64, 32).m_171564_());

    public PlayerRenderer(EntityRendererProvider.Context context) {
        super(context);
        f_114477_ = 0.5F;
    }

    /**
     * Every player gets the wide default skin here, while vanilla returns the player's own skin
     * texture.
     */
    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) { return new ResourceLocation("textures/entity/player/wide/steve.png"); }

    @Override
    public void m_7392_(AbstractClientPlayer player, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // No RenderPlayerEvent.Post is posted after drawing, unlike Forge.
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, partialTick, pose))) return;
        pose.m_85836_();
        // Turn to the interpolated body yaw, then flip into model space (y down, 1/16 units from the feet up).
        float body = player.f_20884_ + (player.f_20883_ - player.f_20884_) * partialTick;
        pose.m_252781_(Axis.f_252436_.m_252977_(180 - body));
        // Vanilla's extra 0.9375 player scale is not applied, so the model is drawn at full size.
        pose.m_85841_(-1, -1, 1);
        pose.m_252880_(0, -1.501F, 0);
        // An invisible player's body is simply hidden, whereas vanilla may still draw it
        // translucent for players who can see it.
        model.m_8009_(!player.m_20145_());
        // The model keeps its rest pose, because no setup of the animation from limb swing or head
        // turn runs here, unlike vanilla.
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(m_5478_(player))), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.HEAD})
            armour(player, slot, pose, buffers, light);
        // The right arm always holds the main hand here, while vanilla swaps the arms for
        // left-handed players.
        hand(player, player.m_21205_(), model.f_102811_, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, 1, pose, buffers, light);
        hand(player, player.m_21206_(), model.f_102812_, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, -1, pose, buffers, light);
        pose.m_85849_();
        super.m_7392_(player, yaw, partialTick, pose, buffers, light);
    }

    /**
     * The armour layer with Forge's hook: vanilla's armour model showing the slot's parts, replaced by the item's
     * IClientItemExtensions model (which takes the wearer's pose and those parts), drawn with the armour texture.
     */
    private void armour(AbstractClientPlayer player, EquipmentSlot slot, PoseStack pose, MultiBufferSource buffers, int light) {
        ItemStack stack = player.m_6844_(slot);
        if (!(stack.m_41720_() instanceof ArmorItem armor) || armor.m_40402_() != slot) return;
        HumanoidModel<AbstractClientPlayer> original = slot == EquipmentSlot.LEGS ? inner : outer;
        original.m_8009_(false);
        switch (slot) {
            case HEAD -> original.f_102808_.f_104207_ = original.f_102809_.f_104207_ = true;
            case CHEST -> original.f_102810_.f_104207_ = original.f_102811_.f_104207_ = original.f_102812_.f_104207_ = true;
            case LEGS -> original.f_102810_.f_104207_ = original.f_102813_.f_104207_ = original.f_102814_.f_104207_ = true;
            default -> original.f_102813_.f_104207_ = original.f_102814_.f_104207_ = true;
        }
        HumanoidModel<?> used = IClientItemExtensions.of(stack).getHumanoidArmorModel(player, stack, slot, original);
        ModelPart[] wearer = parts(model), shown = parts(original), parts = parts(used);
        for (int i = 0; i < parts.length; i++) {
            parts[i].m_104315_(wearer[i]);
            parts[i].f_104207_ = shown[i].f_104207_;
        }
        // "<namespace>:<name>" of the material gives <namespace>:textures/models/armor/<name>_layer_<1 or 2>.png unless the item names its own.
        String name = armor.m_40401_().m_6082_();
        String texture = armor.getArmorTexture(stack, player, slot, null);
        if (texture == null) texture = (name.contains(":") ? name.substring(0, name.indexOf(':')) : "minecraft") + ":textures/models/armor/"
                + name.substring(name.indexOf(':') + 1) + "_layer_" + (slot == EquipmentSlot.LEGS ? 2 : 1) + ".png";
        // Dye colour, armour trims and the enchantment glint are not drawn, unlike vanilla's
        // armour layer.
        used.m_7695_(pose, buffers.m_6299_(RenderType.m_110431_(new ResourceLocation(texture))), light, OverlayTexture.f_118083_, 1, 1, 1, 1);
    }

    private static ModelPart[] parts(HumanoidModel<?> model) {
        return new ModelPart[] {model.f_102808_, model.f_102809_, model.f_102810_, model.f_102811_, model.f_102812_, model.f_102813_, model.f_102814_};
    }

    /** The item-in-hand layer: the stack at the end of the arm (side 1 right, -1 left), drawn by the item renderer. */
    private static void hand(AbstractClientPlayer player, ItemStack stack, ModelPart arm, ItemDisplayContext context, int side, PoseStack pose,
            MultiBufferSource buffers, int light) {
        if (stack.m_41619_()) return;
        pose.m_85836_();
        pose.m_252880_(arm.f_104200_ / 16, arm.f_104201_ / 16, arm.f_104202_ / 16);
        pose.m_252781_(new Quaternionf().rotationZYX(arm.f_104205_, arm.f_104204_, arm.f_104203_));
        pose.m_252781_(Axis.f_252529_.m_252977_(-90));
        pose.m_252781_(Axis.f_252436_.m_252977_(180));
        pose.m_252880_(side / 16F, 0.125F, -0.625F);
        Minecraft.m_91087_().m_91291_().m_269128_(stack, context, light, OverlayTexture.f_118083_, pose, buffers, player.m_9236_(), player.m_19879_());
        pose.m_85849_();
    }
}
