// Stand-in for Minecraft 1.20.1 (host): LivingEntity.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
}
