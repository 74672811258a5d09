// Stand-in for Minecraft 1.20.1 (host): Mob.
package net.minecraft.world.entity;

public abstract class Mob extends LivingEntity {
}
