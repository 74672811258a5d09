// Stand-in for Minecraft 1.20.1 (host): Inventory.
package net.minecraft.world.entity.player;

public class Inventory implements net.minecraft.world.Container {
}
