// Stand-in for Minecraft 1.20.1 (host): PlayerModel, the biped with its outer skin layer parts.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

/**
 * No slim arms, ears or cloak: the game's player model takes a slim flag and builds both extra
 * parts.
 */
public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_, f_103375_, f_103376_, f_103377_, f_103378_;

    public PlayerModel(ModelPart root) {
        super(root);
        f_103374_ = root.m_171324_("left_sleeve");
        f_103375_ = root.m_171324_("right_sleeve");
        f_103376_ = root.m_171324_("left_pants");
        f_103377_ = root.m_171324_("right_pants");
        f_103378_ = root.m_171324_("jacket");
    }

    /** The 64x64 player skin mesh: own left limbs and an outer layer 0.25 larger over body and limbs. */
    public static MeshDefinition m_170825_(CubeDeformation deformation) {
        MeshDefinition mesh = HumanoidModel.m_170681_(deformation, 0);
        PartDefinition root = mesh.m_171576_();
        CubeDeformation outer = deformation.m_171469_(0.25F);
        // Wide arms only; the game's slim variant makes these arms three pixels wide.
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-1, -2, -2, 4, 12, 4, deformation), PartPose.m_171419_(5, 2, 0));
        root.m_171599_("left_sleeve", CubeListBuilder.m_171558_().m_171514_(48, 48).m_171488_(-1, -2, -2, 4, 12, 4, outer), PartPose.m_171419_(5, 2, 0));
        root.m_171599_("right_sleeve", CubeListBuilder.m_171558_().m_171514_(40, 32).m_171488_(-3, -2, -2, 4, 12, 4, outer), PartPose.m_171419_(-5, 2, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(16, 48).m_171488_(-2, 0, -2, 4, 12, 4, deformation), PartPose.m_171419_(1.9F, 12, 0));
        root.m_171599_("left_pants", CubeListBuilder.m_171558_().m_171514_(0, 48).m_171488_(-2, 0, -2, 4, 12, 4, outer), PartPose.m_171419_(1.9F, 12, 0));
        root.m_171599_("right_pants", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171488_(-2, 0, -2, 4, 12, 4, outer), PartPose.m_171419_(-1.9F, 12, 0));
        root.m_171599_("jacket", CubeListBuilder.m_171558_().m_171514_(16, 32).m_171488_(-4, 0, -2, 8, 12, 4, outer), PartPose.f_171404_);
        return mesh;
    }

    @Override
    protected List<ModelPart> parts() {
        List<ModelPart> parts = new ArrayList<>(super.parts());
        parts.addAll(List.of(f_103374_, f_103375_, f_103376_, f_103377_, f_103378_));
        return parts;
    }
}
