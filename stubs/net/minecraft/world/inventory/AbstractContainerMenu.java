// Stand-in for Minecraft 1.20.1 (host): AbstractContainerMenu.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
