/*
 * Puts the seed items of the "fantasyoregarden" namespace into the shop catalog at fixed prices.
 * Each entry is keyed under this mod's namespace and gets two suppliers. One looks the seed item
 * up in the Forge item registry each time it runs. The other returns a constant price. ClassesMod
 * runs register once, inside queued common-setup work.
 */
package local.sauraclasses;

import local.saura.api.ShopCatalog;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Registers Fantasy Ore Garden seeds in the shop catalog with their prices. */
public final class ClassShop {

    /**
     * Prices for the fantasy ores rise in steps of 4 with two ores per price, from 16 up to 64.
     * Lapis (20) and ancient debris (80) break that pattern.
     */
    public static void register() {
        seed("celestium", 16);
        seed("starshard", 16);
        seed("lunarite", 20);
        seed("solarium", 20);
        seed("voidstone", 24);
        seed("aetherium", 24);
        seed("galactic_ore", 28);
        seed("runsinite", 28);
        seed("cosmic_metal", 32);
        seed("nebulite", 32);
        seed("orbitalite", 36);
        seed("eclipsine", 36);
        seed("phantasite", 40);
        seed("titanium_bloom", 40);
        seed("dragonite", 44);
        seed("shadowsteel", 44);
        seed("lightforge", 48);
        seed("dreamstone", 48);
        seed("netherstar_ore", 52);
        seed("skyiron", 52);
        seed("terralith", 56);
        seed("stormite", 56);
        seed("bloodstone", 60);
        seed("infinity_ore", 64);
        seed("chaos_crystal", 64);
        seed("lapis", 20);
        seed("ancient_debris", 80);
        // The vanilla-material seeds follow the same pattern as seed() but are written inline.
        // Their price jumps are irregular, from 5 up to 1000.
        ShopCatalog.register(ClassesMod.id("iron_seeds"), () -> new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("fantasyoregarden", "iron_seeds"))), () -> 5);
        ShopCatalog.register(ClassesMod.id("copper_seeds"), () -> new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("fantasyoregarden", "copper_seeds"))), () -> 5);
        ShopCatalog.register(ClassesMod.id("gold_seeds"), () -> new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("fantasyoregarden", "gold_seeds"))), () -> 25);
        ShopCatalog.register(ClassesMod.id("diamond_seeds"), () -> new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("fantasyoregarden", "diamond_seeds"))), () -> 50);
        ShopCatalog.register(ClassesMod.id("netherite_seeds"), () -> new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("fantasyoregarden", "netherite_seeds"))), () -> 64);
        ShopCatalog.register(ClassesMod.id("emerald_seeds"), () -> new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("fantasyoregarden", "emerald_seeds"))), () -> 1000);
    }

    /**
     * Example: seed("lapis", 20) registers sauraclasses:lapis_seeds, which resolves
     * fantasyoregarden:lapis_seeds and always prices at 20. The item lookup is deferred to
     * supplier time, so calling this before the other mod's items exist does not resolve them
     * early.
     */
    private static void seed(String ore, int price) {
        ShopCatalog.register(ClassesMod.id(ore + "_seeds"),
                () -> new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("fantasyoregarden", ore + "_seeds"))), () -> price);
    }
}
