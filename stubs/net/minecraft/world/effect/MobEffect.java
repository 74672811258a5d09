// Stand-in for Minecraft 1.20.1 (host): MobEffect, with the attribute modifiers it applies per level.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Has no per-tick action, so regeneration, poison and wither change no health here, unlike
 * vanilla's MobEffect.
 */
public class MobEffect {
    private final MobEffectCategory category;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category) { this.category = category; }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), "effect", amount, operation));
        return this;
    }

    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }

    public void m_6386_(AttributeMap map, int amplifier) {
        modifiers.forEach((attribute, m) -> {
            AttributeInstance inst = map.m_22146_(attribute);
            if (inst != null) inst.m_22120_(m.m_22209_());
        });
    }

    public void m_6385_(AttributeMap map, int amplifier) {
        m_6386_(map, amplifier);
        modifiers.forEach((attribute, m) -> {
            AttributeInstance inst = map.m_22146_(attribute);
            if (inst != null) inst.m_22118_(new AttributeModifier(m.m_22209_(), m.m_22214_(), m.m_22218_() * (amplifier + 1), m.m_22217_()));
        });
    }
}
