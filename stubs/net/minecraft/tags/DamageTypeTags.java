// Stand-in for Minecraft 1.20.1 (host): DamageTypeTags.
package net.minecraft.tags;

public interface DamageTypeTags {
}
