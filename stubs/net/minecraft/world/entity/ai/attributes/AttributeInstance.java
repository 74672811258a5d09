// Stand-in for Minecraft 1.20.1 (host): AttributeInstance, a base value plus modifiers by UUID.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    public double m_22115_() { return base; }
    public void m_22100_(double value) { base = value; }

    public void m_22125_(AttributeModifier m) {
        if (modifiers.putIfAbsent(m.m_22209_(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    /**
     * Vanilla also records the modifier as permanent so it is saved; here it is added just like a
     * transient one.
     */
    public void m_22118_(AttributeModifier m) { m_22125_(m); }
    public void m_22120_(UUID id) { modifiers.remove(id); }
    public void m_22130_(AttributeModifier m) { modifiers.remove(m.m_22209_()); }

    /** Base plus additions, times (1 + sum of MULTIPLY_BASE), times (1 + each MULTIPLY_TOTAL), clamped by the attribute. */
    public double m_22135_() {
        double add = base, multiplyBase = 0, total = 1;
        for (AttributeModifier m : modifiers.values()) {
            switch (m.m_22217_()) {
                case ADDITION -> add += m.m_22218_();
                case MULTIPLY_BASE -> multiplyBase += m.m_22218_();
                case MULTIPLY_TOTAL -> total *= 1 + m.m_22218_();
            }
        }
        return attribute.m_6740_(add * (1 + multiplyBase) * total);
    }
}
