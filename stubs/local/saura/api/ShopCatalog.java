// Stand-in for the maker's Saura mod: ShopCatalog, the shop entries other mods register, with their prices.
package local.saura.api;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ShopCatalog {
    public record Entry(ResourceLocation id, Supplier<ItemStack> stack, IntSupplier price) {}

    private static final Map<ResourceLocation, Entry> ENTRIES = new LinkedHashMap<>();

    public static void register(ResourceLocation id, Supplier<ItemStack> stack, IntSupplier price) {
        ENTRIES.put(id, new Entry(id, stack, price));
    }

    /** In registration order. */
    public static Collection<Entry> entries() { return Collections.unmodifiableCollection(ENTRIES.values()); }
}
