// Stand-in for Minecraft 1.20.1 (host): AttributeModifier.
package net.minecraft.world.entity.ai.attributes;

public class AttributeModifier {
    public enum Operation { ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL }
}
