// Stand-in for Minecraft 1.20.1 (host): TridentItem.
package net.minecraft.world.item;

public class TridentItem extends Item {
}
