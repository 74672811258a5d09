// Stand-in for Minecraft 1.20.1 (host): AttributeMap, an entity's attribute instances.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    public AttributeInstance m_22146_(Attribute attribute) { return instances.computeIfAbsent(attribute, supplier::create); }
    /**
     * Missing attribute: NullPointerException here, IllegalArgumentException in vanilla.
     */
    public double m_22181_(Attribute attribute) { return m_22146_(attribute).m_22135_(); }
}
