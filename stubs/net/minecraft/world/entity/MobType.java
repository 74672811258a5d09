// Stand-in for Minecraft 1.20.1 (host): MobType, the creature group that some damage bonuses check.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21640_ = new MobType(), f_21641_ = new MobType();
}
