// Stand-in for Minecraft 1.20.1 (host): EntityDimensions.
package net.minecraft.world.entity;

public class EntityDimensions {
}
