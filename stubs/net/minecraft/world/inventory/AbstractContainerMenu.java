// Stand-in for Minecraft 1.20.1 (host): a menu of slots over containers, with the stack the
// player carries on the cursor. Slot clicks (pick up / place, shift-click, hotbar swap) run here;
// broadcastChanges reports changed slots to the synchronizer the host's network side sets.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> type;
    private final List<ItemStack> last = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_, lastCarried;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> type, int id) {
        this.type = type;
        f_38840_ = id;
    }

    public MenuType<?> m_6772_() { return type; }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        last.add(null);
        return slot;
    }

    public Slot m_38853_(int index) { return f_38839_.get(index); }

    public ItemStack m_142621_() { return carried; }

    public void m_142503_(ItemStack stack) { carried = stack; }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public boolean m_6366_(Player player, int id) { return false; }

    // Host: from now on changes go to this synchronizer; everything is sent once on the next broadcast.
    public void m_150416_(ContainerSynchronizer sync) {
        synchronizer = sync;
        for (int i = 0; i < last.size(); i++) last.set(i, null);
        lastCarried = null;
    }

    public void m_38946_() {
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (last.get(i) == null || !ItemStack.m_41728_(last.get(i), now)) {
                last.set(i, now.m_41777_());
                if (synchronizer != null) synchronizer.m_142074_(this, i, now.m_41777_());
            }
        }
        if (lastCarried == null || !ItemStack.m_41728_(lastCarried, carried)) {
            lastCarried = carried.m_41777_();
            if (synchronizer != null) synchronizer.m_142529_(this, carried.m_41777_());
        }
    }

    // Merges the stack into slots [start, end) that hold the same item, then puts the rest into the
    // first empty slot that accepts it; walks backwards when reverse. True when anything moved.
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int step = reverse ? -1 : 1, first = reverse ? end - 1 : start;
        for (int i = first; stack.m_41753_() && !stack.m_41619_() && i >= start && i < end; i += step) {
            Slot slot = f_38839_.get(i);
            ItemStack there = slot.m_7993_();
            int room = slot.m_5866_(stack) - there.m_41613_();
            if (!there.m_41619_() && room > 0 && ItemStack.m_150942_(stack, there)) {
                int n = Math.min(room, stack.m_41613_());
                there.m_41769_(n);
                stack.m_41774_(n);
                slot.m_6654_();
                moved = true;
            }
        }
        for (int i = first; !stack.m_41619_() && i >= start && i < end; i += step) {
            Slot slot = f_38839_.get(i);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                slot.m_5852_(stack.m_41620_(slot.m_5866_(stack)));
                moved = true;
                break;
            }
        }
        return moved;
    }

    // A click on slot index (-999 = outside the window). PICKUP: button 0 left, 1 right;
    // SWAP: button is the hotbar slot 0-8 (40 = offhand).
    public void m_150399_(int index, int button, ClickType type, Player player) {
        if (index == -999) {
            if (type == ClickType.PICKUP && !carried.m_41619_()) {
                player.m_36176_(button == 0 ? carried : carried.m_41620_(1), true);
                if (button == 0) carried = ItemStack.f_41583_;
            }
            return;
        }
        if (index < 0) return;
        Slot slot = f_38839_.get(index);
        ItemStack there = slot.m_7993_();
        if (type == ClickType.QUICK_MOVE) {
            if (!slot.m_8010_(player)) return;
            ItemStack moved = m_7648_(player, index);
            while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) moved = m_7648_(player, index);
        } else if (type == ClickType.SWAP) {
            Inventory inv = player.m_150109_();
            ItemStack hot = inv.m_8020_(button);
            if (there.m_41619_() && !hot.m_41619_() && slot.m_5857_(hot)) {
                slot.m_5852_(hot.m_41620_(slot.m_5866_(hot)));
            } else if (!there.m_41619_() && slot.m_8010_(player) && (hot.m_41619_() || slot.m_5857_(hot) && hot.m_41613_() <= slot.m_5866_(hot))) {
                inv.m_6836_(button, there);
                slot.m_5852_(hot);
                slot.m_142406_(player, there);
            }
        } else if (there.m_41619_()) {
            if (!carried.m_41619_() && slot.m_5857_(carried))
                slot.m_5852_(carried.m_41620_(Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried))));
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                carried = slot.m_6201_(button == 0 ? there.m_41613_() : (there.m_41613_() + 1) / 2);
                slot.m_142406_(player, carried);
            } else if (slot.m_5857_(carried) && ItemStack.m_150942_(carried, there)) {
                int n = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried) - there.m_41613_());
                if (n > 0) {
                    there.m_41769_(n);
                    carried.m_41774_(n);
                }
            } else if (slot.m_5857_(carried) && carried.m_41613_() <= slot.m_5866_(carried)) {
                slot.m_5852_(carried);
                carried = there;
            } else if (ItemStack.m_150942_(carried, there)) {
                int n = Math.min(there.m_41613_(), carried.m_41741_() - carried.m_41613_());
                if (n > 0) {
                    carried.m_41769_(slot.m_6201_(n).m_41613_());
                    slot.m_142406_(player, carried);
                }
            }
            slot.m_6654_();
        }
    }

    // Closing the menu on the server gives the carried stack back to the player.
    public void m_6877_(Player player) {
        if (player.m_9236_().f_46443_) return;
        if (!carried.m_41619_()) player.m_150109_().m_150079_(carried);
        carried = ItemStack.f_41583_;
    }

    // Empties the container into the player's inventory (or drops it when the player is dead).
    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8016_(i);
            if (stack.m_41619_()) continue;
            if (player.m_6084_()) player.m_150109_().m_150079_(stack);
            else player.m_36176_(stack, false);
        }
    }
}
