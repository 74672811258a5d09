// Stand-in for Minecraft 1.20.1 (host): DamageTypes.
package net.minecraft.world.damagesource;

public interface DamageTypes {
}
