// Stand-in for Minecraft 1.20.1 (host): the player's own menu, open when no other is (no crafting
// grid). Slots: 0-3 armour (head to feet), 4-30 main, 31-39 hotbar, 40 offhand.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inv, boolean active, Player owner) {
        super(null, 0);
        for (ArmorItem.Type type : ArmorItem.Type.values()) {
            m_38897_(new Slot(inv, 39 - type.ordinal(), 8, 8 + type.ordinal() * 18) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_41720_() instanceof ArmorItem armor && armor.m_266204_() == type;
                }

                @Override
                public int m_6641_() { return 1; }
            });
        }
        for (int i = 9; i < 36; i++) m_38897_(new Slot(inv, i, 8 + i % 9 * 18, 84 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) m_38897_(new Slot(inv, i, 8 + i * 18, 142));
        m_38897_(new Slot(inv, 40, 77, 62));
    }

    @Override
    public boolean m_6875_(Player player) { return true; }

    // Armour and offhand go to main/hotbar; a main-inventory armour piece goes to its slot, else to
    // the hotbar; the hotbar goes to the main inventory.
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        ItemStack stack = slot.m_7993_();
        if (stack.m_41619_()) return ItemStack.f_41583_;
        ItemStack before = stack.m_41777_();
        boolean moved;
        if (index < 4 || index == 40) moved = m_38903_(stack, 4, 40, false);
        else if (index < 31) moved = stack.m_41720_() instanceof ArmorItem armor && m_38903_(stack, armor.m_266204_().ordinal(), armor.m_266204_().ordinal() + 1, false)
                || m_38903_(stack, 31, 40, false);
        else moved = m_38903_(stack, 4, 31, false);
        if (!moved) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return before;
    }
}
