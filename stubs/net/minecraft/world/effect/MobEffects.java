// Stand-in for Minecraft 1.20.1 (host): MobEffects.
package net.minecraft.world.effect;

public class MobEffects {
}
