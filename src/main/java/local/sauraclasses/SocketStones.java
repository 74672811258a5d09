/*
 * Defines fourteen stone elements, registers ten tiers of stone item for each, and offers lookups
 * between them. register fills ALL with keys such as fire_stone_3 through ClassesMod.ITEMS. stack
 * later builds the same key to make an ItemStack, so register must have run and the tier must be 1
 * to 10. Element.ore and catalyst supply the material ids the socket menu charges when crafting
 * and fusing stones.
 */
package local.sauraclasses;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

public final class SocketStones {

    /**
     * Each element carries a colour, the ore id paid to craft its tier-1 stone, and the proc
     * effect text used in tooltips. SONIC and ELECTRIC both use stormite.
     */
    public enum Element {

        FIRE(
                0xff703b,
                "dragonite",
                "Burn"
        ),

        WIND(
                0xb5ffe8,
                "skyiron",
                "Launch"
        ),

        WATER(
                0x4ebbff,
                "celestium",
                "Drench / slow"
        ),

        LAVA(
                0xffb024,
                "solarium",
                "Magma burst"
        ),

        SONIC(
                0xc584ff,
                "stormite",
                "Shockwave"
        ),

        NUCLEAR(
                0xcbff46,
                "chaos_crystal",
                "Radiation"
        ),

        COSMIC(
                0xa566ff,
                "galactic_ore",
                "Gravity well"
        ),

        STAR(
                0xfff1ad,
                "starshard",
                "Starfall"
        ),

        TOXIC(
                0x71eb72,
                "voidstone",
                "Poison"
        ),

        ICE(
                0xa7f5ff,
                "lunarite",
                "Freeze"
        ),

        ELECTRIC(
                0xa4d7ff,
                "stormite",
                "Chain lightning"
        ),

        DARKNESS(
                0x954dcc,
                "shadowsteel",
                "Withering veil"
        ),

        EARTH(
                0xbe9868,
                "terralith",
                "Root / stagger"
        ),

        HOLY(
                0xfff8cc,
                "lightforge",
                "Smite / regeneration"
        );

        public final int color;

        public final String ore;

        public final String effect;

        Element(
                int color,
                String ore,
                String effect
        ) {

            this.color = color;
            this.ore = ore;
            this.effect = effect;

        }

        /**
         * The lower-case name used in registry keys; ICE gives ice.
         */
        public String id() {

            return name()
                    .toLowerCase(
                            Locale.ROOT
                    );

        }

        /**
         * Capitalises the id's first letter: DARKNESS becomes Darkness.
         */
        public String title() {

            return id()
                    .substring(0, 1)
                    .toUpperCase()
                    +
                    id().substring(1);

        }

    }

    /**
     * Insertion order follows register: all ten FIRE tiers first, then WIND, and so on.
     */
    public static final Map<
            String,
            RegistryObject<Item>
            > ALL =
            new LinkedHashMap<>();

    public static void register() {

        for (
                Element element :
                Element.values()
        ) {

            // 14 elements × 10 tiers gives 140 registered items.
            for (
                    int tier = 1;
                    tier <= 10;
                    tier++
            ) {

                // tier changes on each pass, so the lambda captures this per-pass copy instead.
                int current = tier;

                ALL.put(
                        element.id()
                                + "_stone_"
                                + tier,
                        ClassesMod.ITEMS.register(
                                element.id()
                                        + "_stone_"
                                        + tier,
                                () -> new Stone(
                                        element,
                                        current
                                )
                        )
                );

            }

        }

    }

    /**
     * Only keys made by register exist. A tier outside 1..10 makes ALL.get return null, and the
     * following get() then throws.
     */
    public static ItemStack stack(
            Element element,
            int tier
    ) {

        return new ItemStack(
                ALL
                        .get(
                                element.id()
                                        + "_stone_"
                                        + tier
                        )
                        .get()
        );

    }

    public static class Stone
            extends Item {

        public final Element element;

        public final int tier;

        Stone(
                Element element,
                int tier
        ) {

            // Rarity by tier: 1 to 3 UNCOMMON, 4 to 7 RARE, 8 to 10 EPIC.
            super(
                    new Item.Properties()
                            .m_41497_(
                                    tier >= 8
                                            ? Rarity.EPIC
                                            : tier >= 4
                                            ? Rarity.RARE
                                            : Rarity.UNCOMMON
                            )
            );

            this.element = element;
            this.tier = tier;

        }

        /**
         * True from tier 5 upward.
         */
        @Override
        public boolean m_5812_(
                ItemStack stack
        ) {

            return tier >= 5;

        }

        @Override
        public void m_7373_(
                ItemStack stack,
                Level level,
                List<Component> lines,
                TooltipFlag flag
        ) {

            // The bonus is 4% per tier, so tier 7 shows +28%.
            lines.add(
                    Component.m_237113_(
                            "+"
                                    + tier * 4
                                    + "% elemental damage | 50% proc: "
                                    + element.effect
                    )
            );

            lines.add(
                    Component.m_237113_(
                            "Any supported weapon | Same-type, same-tier fusion only"
                    )
            );

        }

    }

    /**
     * Tiers 1-2 use starshard, 3-4 aetherium, 5-6 cosmic_metal, 7-8 netherstar_ore, and 9 and up
     * infinity_ore. Fusion pays tier × 2 of it.
     */
    public static String catalyst(
            int tier
    ) {

        return tier <= 2
                ? "starshard"
                : tier <= 4
                ? "aetherium"
                : tier <= 6
                ? "cosmic_metal"
                : tier <= 8
                ? "netherstar_ore"
                : "infinity_ore";

    }

}
