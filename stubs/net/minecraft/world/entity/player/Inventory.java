// Stand-in for Minecraft 1.20.1 (host): the player's inventory. Container indices: 0-8 hotbar,
// 9-35 main, 36-39 armour (feet, legs, chest, head), 40 offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = slots(36);
    public final List<ItemStack> f_35975_ = slots(4);
    public final List<ItemStack> f_35976_ = slots(1);
    public int f_35977_;
    public final Player f_35978_;

    public Inventory(Player player) { f_35978_ = player; }

    private static List<ItemStack> slots(int n) {
        ItemStack[] a = new ItemStack[n];
        Arrays.fill(a, ItemStack.f_41583_);
        return Arrays.asList(a);
    }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }

    @Override
    public int m_6643_() { return 41; }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot < 36 ? f_35974_.get(slot) : slot < 40 ? f_35975_.get(slot - 36) : f_35976_.get(0);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < 36) f_35974_.set(slot, stack);
        else if (slot < 40) f_35975_.set(slot - 36, stack);
        else f_35976_.set(0, stack);
    }

    // Takes a copy of every slot of the other inventory, and its selected slot.
    public void m_36006_(Inventory other) {
        for (int i = 0; i < m_6643_(); i++) m_6836_(i, other.m_8020_(i).m_41777_());
        f_35977_ = other.f_35977_;
    }

    // Merges into matching stacks (selected slot, offhand, then 0-35), then fills empty main slots.
    // The stack keeps what did not fit; true when all of it went in.
    public boolean m_36054_(ItemStack stack) {
        for (int k = -2; k < 36 && !stack.m_41619_(); k++) {
            ItemStack there = m_8020_(k == -2 ? f_35977_ : k == -1 ? 40 : k);
            int room = Math.min(there.m_41741_(), m_6893_()) - there.m_41613_();
            if (!there.m_41619_() && room > 0 && there.m_41753_() && ItemStack.m_150942_(there, stack)) {
                int moved = Math.min(room, stack.m_41613_());
                there.m_41769_(moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) f_35974_.set(i, stack.m_41620_(Math.min(stack.m_41741_(), m_6893_())));
        }
        m_6596_();
        return stack.m_41619_();
    }

    // Adds the stack back; what does not fit is dropped at the player.
    public void m_150079_(ItemStack stack) {
        if (!m_36054_(stack)) f_35978_.m_36176_(stack, false);
    }
}
