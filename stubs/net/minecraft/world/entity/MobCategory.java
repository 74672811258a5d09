// Stand-in for Minecraft 1.20.1 (host): MobCategory.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, MISC }
