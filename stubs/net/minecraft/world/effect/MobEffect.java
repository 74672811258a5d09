// Stand-in for Minecraft 1.20.1 (host): MobEffect.
package net.minecraft.world.effect;

public class MobEffect {
}
