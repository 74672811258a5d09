// Stand-in for the maker's Saura mod: SauraChestMenu, Saura's chest menu: the chest's slots, then the player's 36.
package local.saura;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SauraChestMenu extends AbstractContainerMenu {
    public SauraChestMenu(int id, Inventory inventory, Container chest) {
        super(Saura.CHEST_MENU.get(), id);
        for (int i = 0; i < chest.m_6643_(); i++) m_38897_(new Slot(chest, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        int top = 32 + (chest.m_6643_() + 8) / 9 * 18;
        for (int i = 0; i < 36; i++) m_38897_(new Slot(inventory, i, 8 + i % 9 * 18, i < 9 ? top + 58 : top + (i / 9 - 1) * 18));
    }

    @Override
    public boolean m_6875_(Player player) { return true; }

    @Override
    public ItemStack m_7648_(Player player, int index) { return ItemStack.f_41583_; }
}
