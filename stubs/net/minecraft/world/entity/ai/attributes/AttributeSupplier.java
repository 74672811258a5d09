// Stand-in for Minecraft 1.20.1 (host): AttributeSupplier, the attributes (with base values) an entity type has.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> bases;

    private AttributeSupplier(Map<Attribute, Double> bases) { this.bases = Map.copyOf(bases); }

    public static Builder m_22244_() { return new Builder(); }

    /** A fresh instance of the attribute at this type's base value, or null when the type does not have it. */
    AttributeInstance create(Attribute attribute) {
        Double base = bases.get(attribute);
        return base == null ? null : new AttributeInstance(attribute, base);
    }

    public static class Builder {
        private final Map<Attribute, Double> bases = new LinkedHashMap<>();

        public Builder m_22266_(Attribute attribute) { return m_22268_(attribute, attribute.m_22082_()); }
        public Builder m_22268_(Attribute attribute, double base) { bases.put(attribute, base); return this; }
        public AttributeSupplier m_22265_() { return new AttributeSupplier(bases); }
    }
}
