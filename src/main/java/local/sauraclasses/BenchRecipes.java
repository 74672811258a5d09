/*
 * Holds the material cost of each bench craftable, keyed by a plain id, as a list of item and
 * amount pairs. init() fills the shared ALL map through put(), which turns parallel arrays of
 * registry ids and quantities into Cost records by looking each id up in the Forge item registry.
 * Later calls to init() return at once because the map is no longer empty. Armor uses a fixed
 * quantity shape per slot, and each weapon reuses the four materials of one class's chestplate.
 */
package local.sauraclasses;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public final class BenchRecipes {
    /**
     * Insertion-ordered, so iterating ALL yields paladin_sword and aegis first, then the rest in
     * the order init() puts them. Keys carry no namespace, and each list keeps the material order
     * given to put().
     */
    public static final Map<String,List<Cost>> ALL = new LinkedHashMap<>();
    /**
     * The loop is bounded by qtys.length: mats[i] pairs with qtys[i], so mats needs at least as
     * many entries as qtys or indexing throws, and any extra mats entries are ignored. Calling
     * put() again with an existing id replaces that id's list.
     */
    private static void put(String id, String[] mats, int[] qtys) {
        List<Cost> list = new ArrayList<>();
        // Each id is looked up when init() runs, so the stored Item is whatever the registry
        // returns for that id at that moment.
        for (int i=0;i<qtys.length;i++) list.add(new Cost(ForgeRegistries.ITEMS.getValue(new ResourceLocation(mats[i])), qtys[i]));
        ALL.put(id, list);
    }
    public static void init() {
        // Makes init() run its body once: as soon as ALL holds any entry, later calls add nothing.
        // The same check also skips filling if other code has put entries into ALL before init()
        // is called.
        if (!ALL.isEmpty()) return;
        // paladin_sword is the only weapon with its own quantities: 4, 3, 2 and 2 of the paladin
        // materials, 11 items in all, against 5 for every other weapon.
        put("paladin_sword", new String[]{"fantasyoregarden:solarium_material", "fantasyoregarden:lightforge_material", "fantasyoregarden:skyiron_material", "minecraft:gold_ingot"}, new int[]{4, 3, 2, 2});
        // Every other weapon uses the shape 1, 2, 1, 1 over the same four materials as one class's
        // chestplate; aegis shares them with paladin_chestplate.
        put("aegis", new String[]{"fantasyoregarden:solarium_material", "fantasyoregarden:lightforge_material", "fantasyoregarden:skyiron_material", "minecraft:gold_ingot"}, new int[]{1, 2, 1, 1});
        // Boots take a class's first two materials at 2 each, 4 items in all.
        put("artificer_boots", new String[]{"fantasyoregarden:cosmic_metal_material", "fantasyoregarden:orbitalite_material"}, new int[]{2, 2});
        // Chestplates take four materials at 4, 2, 1 and 1, 8 items in all, the largest armor
        // cost.
        put("artificer_chestplate", new String[]{"fantasyoregarden:cosmic_metal_material", "fantasyoregarden:orbitalite_material", "minecraft:copper_ingot", "minecraft:iron_ingot"}, new int[]{4, 2, 1, 1});
        // Helmets take the first two materials at 4 and 1, 5 items in all.
        put("artificer_helmet", new String[]{"fantasyoregarden:cosmic_metal_material", "fantasyoregarden:orbitalite_material"}, new int[]{4, 1});
        // Leggings reuse the chestplate's four materials at 2, 1, 2 and 2, 7 items in all.
        put("artificer_leggings", new String[]{"fantasyoregarden:cosmic_metal_material", "fantasyoregarden:orbitalite_material", "minecraft:copper_ingot", "minecraft:iron_ingot"}, new int[]{2, 1, 2, 2});
        put("assassin_boots", new String[]{"fantasyoregarden:runsinite_material", "fantasyoregarden:shadowsteel_material"}, new int[]{2, 2});
        put("assassin_chestplate", new String[]{"fantasyoregarden:runsinite_material", "fantasyoregarden:shadowsteel_material", "fantasyoregarden:eclipsine_material", "minecraft:lapis_lazuli"}, new int[]{4, 2, 1, 1});
        put("assassin_helmet", new String[]{"fantasyoregarden:runsinite_material", "fantasyoregarden:shadowsteel_material"}, new int[]{4, 1});
        put("assassin_leggings", new String[]{"fantasyoregarden:runsinite_material", "fantasyoregarden:shadowsteel_material", "fantasyoregarden:eclipsine_material", "minecraft:lapis_lazuli"}, new int[]{2, 1, 2, 2});
        put("berserker_boots", new String[]{"fantasyoregarden:bloodstone_material", "fantasyoregarden:dragonite_material"}, new int[]{2, 2});
        put("berserker_chestplate", new String[]{"fantasyoregarden:bloodstone_material", "fantasyoregarden:dragonite_material", "fantasyoregarden:titanium_bloom_material", "minecraft:netherite_ingot"}, new int[]{4, 2, 1, 1});
        put("berserker_helmet", new String[]{"fantasyoregarden:bloodstone_material", "fantasyoregarden:dragonite_material"}, new int[]{4, 1});
        put("berserker_leggings", new String[]{"fantasyoregarden:bloodstone_material", "fantasyoregarden:dragonite_material", "fantasyoregarden:titanium_bloom_material", "minecraft:netherite_ingot"}, new int[]{2, 1, 2, 2});
        put("cleric_boots", new String[]{"fantasyoregarden:celestium_material", "fantasyoregarden:lunarite_material"}, new int[]{2, 2});
        put("cleric_chestplate", new String[]{"fantasyoregarden:celestium_material", "fantasyoregarden:lunarite_material", "fantasyoregarden:dreamstone_material", "minecraft:diamond"}, new int[]{4, 2, 1, 1});
        put("cleric_helmet", new String[]{"fantasyoregarden:celestium_material", "fantasyoregarden:lunarite_material"}, new int[]{4, 1});
        put("cleric_leggings", new String[]{"fantasyoregarden:celestium_material", "fantasyoregarden:lunarite_material", "fantasyoregarden:dreamstone_material", "minecraft:diamond"}, new int[]{2, 1, 2, 2});
        // daggers share the assassin chestplate's materials.
        put("daggers", new String[]{"fantasyoregarden:runsinite_material", "fantasyoregarden:shadowsteel_material", "fantasyoregarden:eclipsine_material", "minecraft:lapis_lazuli"}, new int[]{1, 2, 1, 1});
        put("druid_boots", new String[]{"fantasyoregarden:terralith_material", "minecraft:emerald"}, new int[]{2, 2});
        // The druid entries list minecraft:emerald in three slots, so the list holds three
        // separate Cost entries for one item; here they come to 2 + 1 + 1 = 4 emeralds beside 4
        // terralith.
        put("druid_chestplate", new String[]{"fantasyoregarden:terralith_material", "minecraft:emerald", "minecraft:emerald", "minecraft:emerald"}, new int[]{4, 2, 1, 1});
        put("druid_helmet", new String[]{"fantasyoregarden:terralith_material", "minecraft:emerald"}, new int[]{4, 1});
        // Emeralds again fill three entries: 1 + 2 + 2 = 5 emeralds beside 2 terralith.
        put("druid_leggings", new String[]{"fantasyoregarden:terralith_material", "minecraft:emerald", "minecraft:emerald", "minecraft:emerald"}, new int[]{2, 1, 2, 2});
        // elemental_pistol uses the gunslinger chestplate's materials.
        put("elemental_pistol", new String[]{"fantasyoregarden:aetherium_material", "fantasyoregarden:galactic_ore_material", "fantasyoregarden:chaos_crystal_material", "minecraft:copper_ingot"}, new int[]{1, 2, 1, 1});
        put("forge_hammer", new String[]{"fantasyoregarden:cosmic_metal_material", "fantasyoregarden:orbitalite_material", "minecraft:copper_ingot", "minecraft:iron_ingot"}, new int[]{1, 2, 1, 1});
        // gravecaller uses the necromancer chestplate's materials.
        put("gravecaller", new String[]{"fantasyoregarden:voidstone_material", "fantasyoregarden:phantasite_material", "fantasyoregarden:netherstar_ore_material", "minecraft:ancient_debris"}, new int[]{1, 2, 1, 1});
        put("greataxe", new String[]{"fantasyoregarden:bloodstone_material", "fantasyoregarden:dragonite_material", "fantasyoregarden:titanium_bloom_material", "minecraft:netherite_ingot"}, new int[]{1, 2, 1, 1});
        // Three emerald entries of 2, 1 and 1 give 4 emeralds for 1 terralith.
        put("grove_staff", new String[]{"fantasyoregarden:terralith_material", "minecraft:emerald", "minecraft:emerald", "minecraft:emerald"}, new int[]{1, 2, 1, 1});
        put("gunslinger_boots", new String[]{"fantasyoregarden:aetherium_material", "fantasyoregarden:galactic_ore_material"}, new int[]{2, 2});
        put("gunslinger_chestplate", new String[]{"fantasyoregarden:aetherium_material", "fantasyoregarden:galactic_ore_material", "fantasyoregarden:chaos_crystal_material", "minecraft:copper_ingot"}, new int[]{4, 2, 1, 1});
        put("gunslinger_helmet", new String[]{"fantasyoregarden:aetherium_material", "fantasyoregarden:galactic_ore_material"}, new int[]{4, 1});
        put("gunslinger_leggings", new String[]{"fantasyoregarden:aetherium_material", "fantasyoregarden:galactic_ore_material", "fantasyoregarden:chaos_crystal_material", "minecraft:copper_ingot"}, new int[]{2, 1, 2, 2});
        put("necromancer_boots", new String[]{"fantasyoregarden:voidstone_material", "fantasyoregarden:phantasite_material"}, new int[]{2, 2});
        put("necromancer_chestplate", new String[]{"fantasyoregarden:voidstone_material", "fantasyoregarden:phantasite_material", "fantasyoregarden:netherstar_ore_material", "minecraft:ancient_debris"}, new int[]{4, 2, 1, 1});
        put("necromancer_helmet", new String[]{"fantasyoregarden:voidstone_material", "fantasyoregarden:phantasite_material"}, new int[]{4, 1});
        put("necromancer_leggings", new String[]{"fantasyoregarden:voidstone_material", "fantasyoregarden:phantasite_material", "fantasyoregarden:netherstar_ore_material", "minecraft:ancient_debris"}, new int[]{2, 1, 2, 2});
        put("paladin_boots", new String[]{"fantasyoregarden:solarium_material", "fantasyoregarden:lightforge_material"}, new int[]{2, 2});
        put("paladin_chestplate", new String[]{"fantasyoregarden:solarium_material", "fantasyoregarden:lightforge_material", "fantasyoregarden:skyiron_material", "minecraft:gold_ingot"}, new int[]{4, 2, 1, 1});
        put("paladin_helmet", new String[]{"fantasyoregarden:solarium_material", "fantasyoregarden:lightforge_material"}, new int[]{4, 1});
        put("paladin_leggings", new String[]{"fantasyoregarden:solarium_material", "fantasyoregarden:lightforge_material", "fantasyoregarden:skyiron_material", "minecraft:gold_ingot"}, new int[]{2, 1, 2, 2});
        put("ranger_boots", new String[]{"fantasyoregarden:starshard_material", "minecraft:iron_ingot"}, new int[]{2, 2});
        // The ranger entries repeat minecraft:iron_ingot the same way: 2 + 1 + 1 = 4 iron ingots
        // across three Cost entries, beside 4 starshard.
        put("ranger_chestplate", new String[]{"fantasyoregarden:starshard_material", "minecraft:iron_ingot", "minecraft:iron_ingot", "minecraft:iron_ingot"}, new int[]{4, 2, 1, 1});
        put("ranger_helmet", new String[]{"fantasyoregarden:starshard_material", "minecraft:iron_ingot"}, new int[]{4, 1});
        put("ranger_leggings", new String[]{"fantasyoregarden:starshard_material", "minecraft:iron_ingot", "minecraft:iron_ingot", "minecraft:iron_ingot"}, new int[]{2, 1, 2, 2});
        put("seraph_staff", new String[]{"fantasyoregarden:celestium_material", "fantasyoregarden:lunarite_material", "fantasyoregarden:dreamstone_material", "minecraft:diamond"}, new int[]{1, 2, 1, 1});
        // starfall_bow needs 1 starshard and three iron entries of 2, 1 and 1, 4 ingots in total.
        put("starfall_bow", new String[]{"fantasyoregarden:starshard_material", "minecraft:iron_ingot", "minecraft:iron_ingot", "minecraft:iron_ingot"}, new int[]{1, 2, 1, 1});
        // storm_trident uses the stormcaller chestplate's materials.
        put("storm_trident", new String[]{"fantasyoregarden:nebulite_material", "fantasyoregarden:stormite_material", "fantasyoregarden:infinity_ore_material", "minecraft:lapis_lazuli"}, new int[]{1, 2, 1, 1});
        put("stormcaller_boots", new String[]{"fantasyoregarden:nebulite_material", "fantasyoregarden:stormite_material"}, new int[]{2, 2});
        put("stormcaller_chestplate", new String[]{"fantasyoregarden:nebulite_material", "fantasyoregarden:stormite_material", "fantasyoregarden:infinity_ore_material", "minecraft:lapis_lazuli"}, new int[]{4, 2, 1, 1});
        put("stormcaller_helmet", new String[]{"fantasyoregarden:nebulite_material", "fantasyoregarden:stormite_material"}, new int[]{4, 1});
        put("stormcaller_leggings", new String[]{"fantasyoregarden:nebulite_material", "fantasyoregarden:stormite_material", "fantasyoregarden:infinity_ore_material", "minecraft:lapis_lazuli"}, new int[]{2, 1, 2, 2});
    }
    /**
     * One material requirement: the Item that put() resolved and how many of it. An item named
     * twice in a mats array becomes two separate Cost records in the same list.
     */
    public record Cost(Item item, int amount) {}
}
