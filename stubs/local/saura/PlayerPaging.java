// Stand-in for the maker's Saura mod: PlayerPaging, the paged view of the expanded bag installed on a menu.
package local.saura;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class PlayerPaging {
    /** Rows of the expanded storage, nine slots a row. */
    public static final int ROWS = (ExpandedData.SLOTS + 8) / 9;
    private static final Map<AbstractContainerMenu, Window> WINDOWS = new WeakHashMap<>();

    public static final class Window {
        public final Inventory inventory;
        /** Null on the client, where the storage is not held. */
        public final SauraStorage storage;
        /** First bag row shown. */
        public int row;

        Window(Inventory inventory, SauraStorage storage) {
            this.inventory = inventory;
            this.storage = storage;
        }
    }

    public static void install(AbstractContainerMenu menu, Inventory inventory, SauraStorage storage) {
        WINDOWS.put(menu, new Window(inventory, storage));
    }

    public static Window window(AbstractContainerMenu menu) { return WINDOWS.get(menu); }
}
