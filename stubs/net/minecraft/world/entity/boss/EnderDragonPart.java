// Stand-in for Minecraft 1.20.1 (host): EnderDragonPart.
package net.minecraft.world.entity.boss;

public class EnderDragonPart extends net.minecraft.world.entity.Entity {
}
