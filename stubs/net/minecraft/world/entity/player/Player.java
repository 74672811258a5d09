// Stand-in for Minecraft 1.20.1 (host): Player.
package net.minecraft.world.entity.player;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
}
