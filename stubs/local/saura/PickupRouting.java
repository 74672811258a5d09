// Stand-in for the maker's Saura mod: PickupRouting, items given to a player fill the main inventory, then the expanded storage.
package local.saura;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public final class PickupRouting {
    /** Places as much of the stack as fits; the stack keeps what is left. */
    public static void add(ServerPlayer player, ItemStack stack) {
        merge(player.m_150109_(), 36, stack);
        merge(ExpandedData.get(player).player(player), ExpandedData.SLOTS, stack);
    }

    private static void merge(Container container, int slots, ItemStack stack) {
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int slot = 0; slot < slots && !stack.m_41619_(); slot++) {
                ItemStack held = container.m_8020_(slot);
                if (pass == 0 && ItemStack.m_150942_(held, stack)) {
                    int moved = Math.min(stack.m_41613_(), held.m_41741_() - held.m_41613_());
                    held.m_41769_(moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && held.m_41619_()) {
                    container.m_6836_(slot, stack.m_41620_(Math.min(stack.m_41613_(), stack.m_41741_())));
                }
            }
        }
        container.m_6596_();
    }
}
