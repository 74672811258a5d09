// Stand-in for Minecraft 1.20.1 (host): kinds of slot click the host handles.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE, SWAP
}
