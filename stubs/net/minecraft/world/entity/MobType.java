// Stand-in for Minecraft 1.20.1 (host): MobType.
package net.minecraft.world.entity;

public class MobType {
}
