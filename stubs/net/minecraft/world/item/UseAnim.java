// Stand-in for Minecraft 1.20.1 (host): how an item is held while in use.
package net.minecraft.world.item;

public enum UseAnim {
    NONE, EAT, DRINK, BLOCK
}
