// Stand-in for Minecraft 1.20.1 (host): a plain container of n slots.
package net.minecraft.world;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(int size) {
        ItemStack[] slots = new ItemStack[size];
        Arrays.fill(slots, ItemStack.f_41583_);
        items = Arrays.asList(slots);
    }

    @Override
    public int m_6643_() { return items.size(); }

    @Override
    public ItemStack m_8020_(int slot) { return items.get(slot); }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
        items.set(slot, stack);
        // m_6596_ does nothing here; vanilla's SimpleContainer notifies its listeners.
        m_6596_();
    }
}
