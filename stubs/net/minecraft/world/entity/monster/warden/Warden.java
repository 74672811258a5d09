// Stand-in for Minecraft 1.20.1 (host): Warden.
package net.minecraft.world.entity.monster.warden;

public class Warden extends net.minecraft.world.entity.monster.Monster {
}
