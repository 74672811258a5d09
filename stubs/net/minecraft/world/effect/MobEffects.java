// Stand-in for Minecraft 1.20.1 (host): MobEffects the mod names, registered under their vanilla ids.
package net.minecraft.world.effect;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffects {
    public static final MobEffect f_19596_ = register("speed", MobEffectCategory.BENEFICIAL, Attributes.f_22279_, 0.2, Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL, Attributes.f_22279_, -0.15, Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19598_ = register("haste", MobEffectCategory.BENEFICIAL, Attributes.f_22283_, 0.1, Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19599_ = register("mining_fatigue", MobEffectCategory.HARMFUL, Attributes.f_22283_, -0.1, Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19600_ = register("strength", MobEffectCategory.BENEFICIAL, Attributes.f_22281_, 3, Operation.ADDITION);
    public static final MobEffect f_19605_ = register("regeneration", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19606_ = register("resistance", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19608_ = register("water_breathing", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19609_ = register("invisibility", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19611_ = register("night_vision", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19613_ = register("weakness", MobEffectCategory.HARMFUL, Attributes.f_22281_, -4, Operation.ADDITION);
    public static final MobEffect f_19614_ = register("poison", MobEffectCategory.HARMFUL);
    public static final MobEffect f_19615_ = register("wither", MobEffectCategory.HARMFUL);
    /**
     * Adds no absorption hearts here; vanilla's absorption effect raises the absorption amount by
     * its level.
     */
    public static final MobEffect f_19617_ = register("absorption", MobEffectCategory.BENEFICIAL);
    public static final MobEffect f_19619_ = register("glowing", MobEffectCategory.NEUTRAL);
    public static final MobEffect f_19593_ = register("dolphins_grace", MobEffectCategory.BENEFICIAL);

    private static MobEffect register(String id, MobEffectCategory category, Attribute attribute, double amount, Operation op) {
        // Modifier UUIDs are hashed from the id here; vanilla's effects each use a fixed UUID
        // written in the code.
        return register(id, category).m_19472_(attribute, UUID.nameUUIDFromBytes(("effect:" + id).getBytes()).toString(), amount, op);
    }

    private static MobEffect register(String id, MobEffectCategory category) {
        MobEffect effect = new MobEffect(category);
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(id), effect);
        return effect;
    }
}
