// Stand-in for the maker's Saura mod: InventoryTheme, the client side of Saura's inventory screens (bag paging, sort, extra slots).
package local.saura.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import local.saura.PlayerPaging;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

public final class InventoryTheme {
    /** Actions sent to Saura's server side, as {action, value}. */
    public static final List<int[]> SENT = new ArrayList<>();
    /** Client copy of Saura's three extra slots. */
    public static final ItemStack[] EXTRA = new ItemStack[3];

    static {
        Arrays.fill(EXTRA, ItemStack.f_41583_);
    }

    /** Action 7 pages the bag of the open menu to a row (three rows shown). */
    public static void send(int action, int value) {
        SENT.add(new int[] {action, value});
        PlayerPaging.Window window = PlayerPaging.window(Minecraft.m_91087_().f_91074_.f_36096_);
        if (action == 7 && window != null) window.row = Math.max(0, Math.min(PlayerPaging.ROWS - 3, value));
    }

    public static ItemStack extraItem(int index) { return EXTRA[index]; }
}
