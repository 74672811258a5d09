// Stand-in for Minecraft 1.20.1 (host): EntityType.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
}
