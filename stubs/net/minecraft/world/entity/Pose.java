// Stand-in for Minecraft 1.20.1 (host): Pose.
package net.minecraft.world.entity;

public enum Pose { STANDING, SLEEPING, DYING }
