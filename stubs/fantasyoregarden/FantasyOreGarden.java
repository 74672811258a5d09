// Stand-in for the Fantasy Ore Garden mod: its ore materials and ore seeds, registered like a mod's items.
package fantasyoregarden;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class FantasyOreGarden {
    private final DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "fantasyoregarden");
    /** Ores with a material and seeds. */
    public static final List<String> ORES = List.of("celestium", "starshard", "lunarite", "solarium", "voidstone",
            "aetherium", "galactic_ore", "runsinite", "cosmic_metal", "nebulite", "orbitalite", "eclipsine", "phantasite",
            "titanium_bloom", "dragonite", "shadowsteel", "lightforge", "dreamstone", "netherstar_ore", "skyiron",
            "terralith", "stormite", "bloodstone", "infinity_ore", "chaos_crystal", "lapis");
    /** Vanilla ores, grown from seeds only. */
    public static final List<String> SEEDS_ONLY = List.of("ancient_debris", "iron", "copper", "gold", "diamond", "netherite", "emerald");

    public FantasyOreGarden(IEventBus modBus) {
        for (String ore : ORES) item(ore + "_material", title(ore));
        for (String ore : ORES) item(ore + "_seeds", title(ore) + " Seeds");
        for (String ore : SEEDS_ONLY) item(ore + "_seeds", title(ore) + " Seeds");
        items.register(modBus);
    }

    private void item(String id, String name) {
        items.register(id, () -> new Item(new Item.Properties()) {
            @Override
            public Component m_41466_() { return Component.m_237113_(name); }
        });
    }

    /** "galactic_ore" gives "Galactic Ore". */
    private static String title(String ore) {
        StringBuilder out = new StringBuilder();
        for (String word : ore.split("_")) out.append(out.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return out.toString();
    }
}
