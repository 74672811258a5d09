/*
 * Builds and draws armor shaped per Kind. The static layer method adds cubes such as belts, capes,
 * pauldrons, hats and horns to a humanoid mesh. A per-kind cache hands out one model for the
 * leggings slot and one shared by every other slot. Callers fetch a model, call slot to pick the
 * parts that show, then draw. Drawing runs the normal pass and then a second, slightly enlarged
 * radiance pass through the client's main buffer source. Each cached instance keeps the state set
 * by slot, so slot must run again before each draw.
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import local.sauraclasses.Kind;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public final class RoyalArmorModel extends HumanoidModel<LivingEntity> {
    private final Kind kind;
    private final boolean inner;
    /**
     * Incremented once per completed radiance pass; nothing shown here reads or resets it.
     */
    public static long glowDraws;
    // Cached models per kind: index 0 is the outer layer, index 1 the leggings layer.
    private static final RoyalArmorModel[][] MODELS = new RoyalArmorModel[10][2];

    public RoyalArmorModel(Kind kind, boolean inner) {
        super(layer(kind, inner).m_171564_());
        this.kind = kind;
        this.inner = inner;
    }

    /**
     * Builds each model lazily, on the first request for a kind and layer, and returns the stored
     * instance after that. HEAD, CHEST and FEET all map to index 0, so they share one outer-layer
     * instance.
     */
    public static RoyalArmorModel model(Kind kind, EquipmentSlot slot) {
        int leg = slot == EquipmentSlot.LEGS ? 1 : 0;
        RoyalArmorModel model = MODELS[kind.ordinal()][leg] == null ? new RoyalArmorModel(kind, leg == 1) : MODELS[kind.ordinal()][leg];
        MODELS[kind.ordinal()][leg] = model;
        return model;
    }

    /**
     * Calls the inherited method with false first, so flags left by an earlier slot don't carry
     * over. It then sets the flag only on the parts that this slot covers. A slot not listed, such
     * as a hand slot, leaves every flag cleared.
     */
    public void slot(EquipmentSlot slot) {
        m_8009_(false);
        switch (slot) {
            case HEAD -> this.f_102808_.f_104207_ = true;
            case CHEST -> {
                this.f_102810_.f_104207_ = true;
                this.f_102812_.f_104207_ = true;
                this.f_102811_.f_104207_ = true;
            }
            case LEGS -> {
                this.f_102810_.f_104207_ = true;
                this.f_102814_.f_104207_ = true;
                this.f_102813_.f_104207_ = true;
            }
            case FEET -> {
                this.f_102814_.f_104207_ = true;
                this.f_102813_.f_104207_ = true;
            }
        }
    }

    @Override
    public void m_7695_(PoseStack stack, VertexConsumer vertices, int light, int overlay, float red, float green, float blue, float alpha) {
        // First pass uses the caller's consumer, light, overlay and colour unchanged.
        super.m_7695_(stack, vertices, light, overlay, red, green, blue, alpha);
        Minecraft minecraft = Minecraft.m_91087_();
        MultiBufferSource.BufferSource source = minecraft.m_91269_().m_110104_();
        ResourceLocation texture = Radiance.armor(kind, inner);
        // Flushes the batch for the plain armor texture before the radiance layer is requested
        // from the same source.
        source.m_109912_(RenderType.m_110431_(texture));
        RenderType radiance = ArmorRadianceType.get(Radiance.mask(texture));
        // Feeds Radiance.pulse the world tick counter plus the partial-tick fraction, or 0 when no
        // level is loaded. The result is used as the red, green and blue tint of the glow pass.
        float pulse = Radiance.pulse(minecraft.f_91073_ == null ? 0.0F : minecraft.f_91073_.m_46467_() + minecraft.m_91296_());
        // Second, slightly enlarged pass at full brightness using the pulsing radiance layer.
        stack.m_85836_();
        // A 1.5% scale puts the glow shell just outside the first pass. The push/pop pair keeps
        // the scale from reaching later draws on this stack.
        stack.m_85841_(1.015F, 1.015F, 1.015F);
        super.m_7695_(stack, source.m_6299_(radiance), 15728880, OverlayTexture.f_118083_, pulse, pulse, pulse, alpha);
        stack.m_85849_();
        // Flushes the radiance batch right away, so the glow is submitted within this call.
        source.m_109912_(radiance);
        RoyalArmorModel.glowDraws++;
    }

    /**
     * Outer layers get the full set of extras. The inner (leggings) layer returns early with only
     * a waist strip, full legs and, for knight kinds, knee plates. Both layers use a 128x256
     * texture.
     */
    public static LayerDefinition layer(Kind kind, boolean inner) {
        boolean knight = kind == Kind.PALADIN || kind == Kind.BERSERKER || kind == Kind.ARTIFICER;
        boolean hooded = kind == Kind.ASSASSIN || kind == Kind.CLERIC || kind == Kind.NECROMANCER || kind == Kind.RANGER || kind == Kind.DRUID;
        boolean light = !knight;
        // Inflation of the cubes: 0.34 for any inner layer, 0.65 for a knight's outer layer, 0.48
        // for other outer layers.
        float grow = inner ? 0.34F : (knight ? 0.65F : 0.48F);
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        PartDefinition root = mesh.m_171576_();
        CubeDeformation def = new CubeDeformation(grow);
        // Re-adding the standard part names replaces the cubes of the base mesh. GUNSLINGER gets
        // an empty head, so only its hat pieces show.
        PartDefinition head = root.m_171599_("head", kind == Kind.GUNSLINGER ? CubeListBuilder.m_171558_() : CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(hooded ? 0.5F : 0.6F)), PartPose.f_171404_);
        root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        // The inner body is only a 3-tall strip at y 9..12. The outer body is the full 12-tall
        // torso.
        PartDefinition body = root.m_171599_("body", inner ? CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-4.0F, 9.0F, -2.0F, 8.0F, 3.0F, 4.0F, def) : CubeListBuilder.m_171558_().m_171514_(0, 24).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, def), PartPose.f_171404_);
        PartDefinition right = root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(32, 24).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, def), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        PartDefinition left = root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(48, 24).m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, def), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Inner legs cover the full 12 units. Outer legs cover only y 6..12, the boot section.
        PartDefinition rightLeg = root.m_171599_("right_leg", inner ? CubeListBuilder.m_171558_().m_171514_(64, 24).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, def) : CubeListBuilder.m_171558_().m_171514_(64, 48).m_171488_(-2.0F, 6.0F, -2.0F, 4.0F, 6.0F, 4.0F, def), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        PartDefinition leftLeg = root.m_171599_("left_leg", inner ? CubeListBuilder.m_171558_().m_171514_(80, 24).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, def) : CubeListBuilder.m_171558_().m_171514_(80, 48).m_171488_(-2.0F, 6.0F, -2.0F, 4.0F, 6.0F, 4.0F, def), PartPose.m_171419_(1.9F, 12.0F, 0.0F));
        if (inner) {
            if (knight) rightLeg.m_171599_("knee", CubeListBuilder.m_171558_().m_171514_(32, 152).m_171481_(-2.4F, 3.6F, -2.43F, 4.8F, 3.0F, 0.25F), PartPose.f_171404_);
            if (knight) leftLeg.m_171599_("knee", CubeListBuilder.m_171558_().m_171514_(48, 152).m_171481_(-2.4F, 3.6F, -2.43F, 4.8F, 3.0F, 0.25F), PartPose.f_171404_);
            return LayerDefinition.m_171565_(mesh, 128, 256);
        }

        // Wraps an inflated limb with a 0.06 margin on each side. Example: knight grow 0.65 gives
        // 4 + 1.3 + 0.12 = 5.42; grow 0.48 gives 5.08.
        float side = 4.0F + grow * 2.0F + 0.12F;
        // Starts at -4 - grow - 0.06 and spans 8 + 2*grow + 0.12, so it is centred on the inflated
        // body. For a knight it runs from -4.71 to 4.71 in x and from -2.71 to 2.71 in z.
        body.m_171599_("belt", CubeListBuilder.m_171558_().m_171514_(0, 152).m_171481_(-4.0F - grow - 0.06F, 9.0F, -2.0F - grow - 0.06F, 8.0F + grow * 2.0F + 0.12F, 1.8F, side), PartPose.f_171404_);
        // ARTIFICER is the only knight kind without a cape. The cape tilts 0.08 rad about x so it
        // hangs off the back.
        if (light || kind == Kind.PALADIN || kind == Kind.BERSERKER) {
            body.m_171599_("cape", CubeListBuilder.m_171558_().m_171514_(0, 64).m_171481_(-5.0F, 0.0F, 3.05F, 10.0F, 16.0F, 0.15F), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.08F, 0.0F, 0.0F));
        }
        if (light) body.m_171599_("front_tabard", CubeListBuilder.m_171558_().m_171514_(0, 84).m_171481_(-3.0F, 10.8F, -3.2F, 6.0F, 10.0F, 0.15F), PartPose.f_171404_);
        // Width is 6.5 for ARTIFICER, 6 for the other knights and 5 for the rest.
        float pauldron = kind == Kind.ARTIFICER ? 6.5F : (knight ? 6 : 5);
        float pauldronH = knight ? 3.8F : 2.4F;
        right.m_171599_("pauldron", CubeListBuilder.m_171558_().m_171514_(0, 128).m_171481_(-3.7F, -2.8F, -2.9F, pauldron, pauldronH, 5.8F), PartPose.f_171404_);
        // Shifting the start by the extra width mirrors the right pauldron. At width 5 the right
        // one spans -3.7..1.3 and the left -1.3..3.7; at 6.5 the left starts at -2.8 and ends at
        // 3.7.
        left.m_171599_("pauldron", CubeListBuilder.m_171558_().m_171514_(32, 128).m_171481_(-1.3F - (pauldron - 5.0F), -2.8F, -2.9F, pauldron, pauldronH, 5.8F), PartPose.f_171404_);
        // The arm boxes start at x -3 (right) and -1 (left), hence the different offsets. Both are
        // widened by the same side value.
        right.m_171599_("bracer", CubeListBuilder.m_171558_().m_171514_(64, 128).m_171481_(-3.0F - grow - 0.06F, 5.5F, -2.0F - grow - 0.06F, side, 3.5F, side), PartPose.f_171404_);
        left.m_171599_("bracer", CubeListBuilder.m_171558_().m_171514_(88, 128).m_171481_(-1.0F - grow - 0.06F, 5.5F, -2.0F - grow - 0.06F, side, 3.5F, side), PartPose.f_171404_);
        // Greaves use a slightly smaller margin (0.05) than belts and bracers, so the cubes of the
        // two parts don't coincide.
        rightLeg.m_171599_("greave", CubeListBuilder.m_171558_().m_171514_(0, 176).m_171481_(-2.0F - grow - 0.05F, 7.0F, -2.0F - grow - 0.05F, 4.0F + grow * 2.0F + 0.1F, 4.7F, 4.0F + grow * 2.0F + 0.1F), PartPose.f_171404_);
        leftLeg.m_171599_("greave", CubeListBuilder.m_171558_().m_171514_(32, 176).m_171481_(-2.0F - grow - 0.05F, 7.0F, -2.0F - grow - 0.05F, 4.0F + grow * 2.0F + 0.1F, 4.7F, 4.0F + grow * 2.0F + 0.1F), PartPose.f_171404_);
        // The toe reaches 0.30 past the front but only 0.12 past the back. With grow 0.65, z runs
        // from -2.95 to 2.77.
        rightLeg.m_171599_("toe", CubeListBuilder.m_171558_().m_171514_(64, 176).m_171481_(-2.0F - grow - 0.06F, 10.0F, -2.0F - grow - 0.30F, side, 2.0F, 4.0F + grow * 2.0F + 0.42F), PartPose.f_171404_);
        leftLeg.m_171599_("toe", CubeListBuilder.m_171558_().m_171514_(88, 176).m_171481_(-2.0F - grow - 0.06F, 10.0F, -2.0F - grow - 0.30F, side, 2.0F, 4.0F + grow * 2.0F + 0.42F), PartPose.f_171404_);
        if (hooded) head.m_171599_("hood_peak", CubeListBuilder.m_171558_().m_171514_(0, 96).m_171481_(-3.5F, -9.0F, -4.0F, 7.0F, 1.5F, 8.0F), PartPose.f_171404_);

        if (kind == Kind.GUNSLINGER) {
            // The pivot is lowered 2 units, so every hat piece below is placed relative to that
            // point.
            var fitted = head.m_171599_("fitted_hat", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 2.0F, 0.0F));
            fitted.m_171599_("hat_brim", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-8.0F, -8.7F, -6.0F, 16.0F, 0.7F, 12.0F), PartPose.f_171404_);
            fitted.m_171599_("hat_crown", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-4.3F, -12.0F, -4.3F, 8.6F, 3.4F, 8.6F), PartPose.f_171404_);
            // Nine segments on each of two sides, with a front/back piece and a side piece, give
            // 36 band cubes on a square of half-width 4.4 at y -9.5. The segment and sign in each
            // name keep every child name unique.
            for (int segment = -4; segment <= 4; segment++) {
                for (int sideSign : new int[]{-1, 1}) {
                    fitted.m_171599_("band_front_" + segment + "_" + sideSign, CubeListBuilder.m_171558_().m_171514_(114, 17).m_171481_(-0.5F, -0.35F, -0.3F, 1.0F, 0.7F, 0.6F), PartPose.m_171419_(segment, -9.5F, sideSign * 4.4F));
                    fitted.m_171599_("band_side_" + segment + "_" + sideSign, CubeListBuilder.m_171558_().m_171514_(114, 17).m_171481_(-0.3F, -0.35F, -0.5F, 0.6F, 0.7F, 1.0F), PartPose.m_171419_(sideSign * 4.4F, -9.5F, segment));
                }
            }
            // Taper, tip and fold tilt increasingly about z (-0.15, -0.45, -1.15 rad), bending the
            // top of the hat sideways.
            fitted.m_171599_("hat_taper", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-3.3F, -3.2F, -3.3F, 6.6F, 3.4F, 6.6F), PartPose.m_171423_(0.0F, -11.8F, 0.0F, 0.0F, 0.0F, -0.15F));
            fitted.m_171599_("hat_tip", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-2.0F, -3.0F, -2.0F, 4.0F, 3.5F, 4.0F), PartPose.m_171423_(-0.5F, -14.7F, 0.0F, 0.0F, 0.0F, -0.45F));
            fitted.m_171599_("hat_fold", CubeListBuilder.m_171558_().m_171514_(40, 0).m_171481_(-1.0F, -2.0F, -1.0F, 2.0F, 2.7F, 2.0F), PartPose.m_171423_(-2.0F, -17.0F, 0.0F, 0.0F, 0.0F, -1.15F));
            // 0.7854 rad (a quarter of pi) turns the jewel square into a diamond on the hat front
            // at z -4.6.
            fitted.m_171599_("hat_jewel", CubeListBuilder.m_171558_().m_171514_(114, 17).m_171481_(-0.8F, -0.8F, -0.3F, 1.6F, 1.6F, 0.6F), PartPose.m_171423_(0.0F, -10.0F, -4.6F, 0.0F, 0.0F, 0.7854F));
        }

        if (kind == Kind.PALADIN || kind == Kind.STORMCALLER) {
            for (int segment = -1; segment <= 1; segment++) {
                // Three points at x -3, 0 and 3 on the front of the head. The middle one is 3 tall
                // and the others 2, each rising upward from the head top at y -8.
                head.m_171599_("crown_" + segment, CubeListBuilder.m_171558_().m_171514_(102, 0).m_171481_(-0.65F, -(segment == 0 ? 3 : 2), -0.5F, 1.3F, segment == 0 ? 3 : 2, 1.0F), PartPose.m_171419_(segment * 3, -8.0F, -4.7F));
            }
        }
        if (kind == Kind.BERSERKER || kind == Kind.NECROMANCER || kind == Kind.DRUID) {
            for (int sideSign : new int[]{-1, 1}) {
                // Horns sit at x ±4.2 and lean outward by ±0.4 rad. DRUID branches sit further out
                // at ±5.2 and lean the opposite way.
                head.m_171599_("horn_" + sideSign, CubeListBuilder.m_171558_().m_171514_(102, 0).m_171481_(-0.8F, -4.0F, -0.8F, 1.6F, 4.0F, 1.6F), PartPose.m_171423_(sideSign * 4.2F, -7.2F, 0.0F, 0.0F, 0.0F, sideSign * 0.4F));
                if (kind == Kind.DRUID) head.m_171599_("branch_" + sideSign, CubeListBuilder.m_171558_().m_171514_(102, 0).m_171481_(-0.5F, -3.0F, -0.5F, 1.0F, 3.0F, 1.0F), PartPose.m_171423_(sideSign * 5.2F, -9.0F, 0.0F, 0.0F, 0.0F, -sideSign * 0.6F));
            }
        }
        if (kind == Kind.BERSERKER) {
            for (PartDefinition arm : new PartDefinition[]{right, left}) {
                for (int spike = 0; spike < 3; spike++) {
                    // Three spikes per arm at z -2, 0 and 2, each rising 3 units from y -3 above
                    // the shoulder pivot.
                    arm.m_171599_("spike_" + spike, CubeListBuilder.m_171558_().m_171514_(102, 0).m_171481_(-0.6F, -3.0F, -0.6F, 1.2F, 3.0F, 1.2F), PartPose.m_171419_(0.0F, -3.0F, -2 + spike * 2));
                }
            }
        }
        return LayerDefinition.m_171565_(mesh, 128, 256);
    }
}
