// Stand-in for Minecraft 1.20.1 (host): DamageType.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
