// Stand-in for Minecraft 1.20.1 (host): OwnableEntity.
package net.minecraft.world.entity;

public interface OwnableEntity {
}
