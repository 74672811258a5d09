// Stand-in for Minecraft 1.20.1 (host): receives a server menu's changed slots and carried stack
// (the host's network side copies them into the client's menu).
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public interface ContainerSynchronizer {
    void m_142074_(AbstractContainerMenu menu, int slot, ItemStack stack);

    void m_142529_(AbstractContainerMenu menu, ItemStack carried);
}
