/*
 * Sets up the mod: blocks, items, a block entity type, a menu and a creative tab, all through
 * deferred registers that the constructor attaches to the mod event bus. Static fields and blocks
 * run in text order during class loading, before the constructor. By then GEAR holds every class
 * armor piece and weapon, and the socket stones have been queued. During common setup the codex
 * and the seed shop are added to the shop catalog. The ore and material helpers map a material
 * name to a vanilla item or a "fantasyoregarden" material item.
 */
package local.sauraclasses;

import java.util.LinkedHashMap;
import java.util.Map;

import local.saura.api.ShopCatalog;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ClassesMod.ID)
public final class ClassesMod {

    /**
     * Namespace for every registry name here and for id().
     */
    public static final String ID = "sauraclasses";
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    /**
     * Insertion order is kept, so the creative tab lists gear in the order it was registered: each
     * class's armor pieces, then its weapon, then paladin_sword last.
     */
    public static final Map<String, RegistryObject<Item>> GEAR = new LinkedHashMap<>();

    // ---- blocks ----
        public static final DeferredRegister<Block> BLOCKS =
        DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    /**
     * The boolean picks the weapon variant of the workbench block (true) over the armor one
     * (false).
     */
    public static final RegistryObject<Block> ARMOR_BENCH =
            BLOCKS.register("armor_workbench", () -> new Workbenches.Bench(false));
    public static final RegistryObject<Block> WEAPON_BENCH =
            BLOCKS.register("weapons_workbench", () -> new Workbenches.Bench(true));
    /**
     * ARMOR_BENCH.get() runs inside the supplier, so the block is resolved only when item
     * registration runs, not at class load.
     */
    public static final RegistryObject<Item> ARMOR_BENCH_ITEM =
            ITEMS.register("armor_workbench", () -> new BlockItem(ARMOR_BENCH.get(), new Item.Properties()));
    public static final RegistryObject<Item> WEAPON_BENCH_ITEM =
            ITEMS.register("weapons_workbench", () -> new BlockItem(WEAPON_BENCH.get(), new Item.Properties()));
    public static final RegistryObject<Item> RESET_BREW =
            ITEMS.register("class_reset_brew", ResetBrew::new);
    /**
     * Using the codex on the server sends the player a Net.sync with true as its second argument;
     * the client only gets the returned holder.
     */
    public static final RegistryObject<Item> CODEX =
            ITEMS.register("class_codex", () -> new ClassRemote() {
                @Override
                public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
                    if (player instanceof ServerPlayer sp) {
                        Net.sync(sp, true);
                    }
                    return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
                }
            });

    static {
        // one armor piece per slot and a weapon for every class
        for (Kind k : Kind.values()) {
            // Each Kind gets one armor item per ArmorItem.Type, named after the kind id, an
            // underscore and the type's name.
            for (ArmorItem.Type type : ArmorItem.Type.values()) {
                String name = k.id() + "_" + type.m_266355_();
                GEAR.put(name, ITEMS.register(name, () -> new ClassArmor(k, type)));
            }
            // The paladin's entry under its weapon name is an Aegis, not a ClassWeapon. The
            // paladin's ClassWeapon is registered separately as paladin_sword.
            GEAR.put(k.weapon, ITEMS.register(k.weapon, () -> k == Kind.PALADIN ? new Aegis() : new ClassWeapon(k)));
        }
    }

    // paladin's sword
    public static final RegistryObject<Item> PALADIN_SWORD =
            ITEMS.register("paladin_sword", () -> new ClassWeapon(Kind.PALADIN));

    // ---- enhancement bench ----

    public static final RegistryObject<Block> SOCKET_BENCH =
            BLOCKS.register("socket_bench", () -> new SocketBench(false));
    /**
     * Same block class as the socket bench; the true flag makes it the fusion variant.
     */
    public static final RegistryObject<Block> FUSION_BENCH =
            BLOCKS.register("stone_fusion_bench", () -> new SocketBench(true));
    public static final RegistryObject<Item> SOCKET_BENCH_ITEM =
            ITEMS.register("socket_bench", () -> new BlockItem(SOCKET_BENCH.get(), new Item.Properties()));
    public static final RegistryObject<Item> FUSION_BENCH_ITEM =
            ITEMS.register("stone_fusion_bench", () -> new BlockItem(FUSION_BENCH.get(), new Item.Properties()));

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ID);
    /**
     * One block entity type is shared by both the socket bench and the fusion bench blocks.
     */
    public static final RegistryObject<BlockEntityType<BenchEntity>> BENCH_ENTITY =
            BLOCK_ENTITIES.register("enhancement_anvil", () -> BlockEntityType.Builder.m_155273_(
                            BenchEntity::new, SOCKET_BENCH.get(), FUSION_BENCH.get())
                    .m_58966_(null));

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.f_256798_, ID);
    /**
     * The Forge menu factory lets the client build a SocketMenu from extra data sent when the menu
     * opens.
     */
    public static final RegistryObject<MenuType<SocketMenu>> SOCKET_MENU =
            MENUS.register("socket_bench", () -> IForgeMenuType.create(SocketMenu::new));

    static {
        // Added after the per-class loop so it comes last in GEAR. SocketStones.register() runs
        // here, during class loading, so anything it queues is already in place before the
        // constructor attaches the registers to the bus.
        GEAR.put("paladin_sword", PALADIN_SWORD);
        SocketStones.register();
    }

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, ID);

    static {
        // Tab order is codex, reset brew, both enhancement benches, every socket stone, then all
        // of GEAR.
        TABS.register("classes", () -> CreativeModeTab.builder()
                .m_257941_(Component.m_237113_("Saura's Classes"))
                .m_257737_(() -> new ItemStack(CODEX.get()))
                .m_257501_((params, out) -> {
                    out.m_246326_(CODEX.get());
                    out.m_246326_(RESET_BREW.get());
                    out.m_246326_(SOCKET_BENCH_ITEM.get());
                    out.m_246326_(FUSION_BENCH_ITEM.get());
                    for (RegistryObject<Item> it : SocketStones.ALL.values()) {
                        out.m_246326_(it.get());
                    }
                    for (RegistryObject<Item> gear : GEAR.values()) {
                        out.m_246326_(gear.get());
                    }
                })
                .m_257652_());
    }

    public ClassesMod() {
        // The RenderOptions spec is registered as client-side config.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, RenderOptions.SPEC);
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        StoneParticles.TYPES.register(bus);
        MENUS.register(bus);
        BLOCK_ENTITIES.register(bus);
        BLOCKS.register(bus);
        ITEMS.register(bus);
        TABS.register(bus);
        CombatEntities.TYPES.register(bus);
        SpellSounds.SOUNDS.register(bus);
        Net.register();
        // enqueueWork defers the catalog writes until setup work runs, and the item suppliers
        // still resolve only when called.
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> {
            ShopCatalog.register(id("codex"), () -> new ItemStack(CODEX.get()), () -> 1);
            ClassShop.register();
        }));
    }

    /**
     * Example: id("codex") gives sauraclasses:codex.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(ID, path);
    }

    /** Fantasy Ore Garden material item. */
    public static net.minecraft.world.item.Item ore(String name) {
        // Lapis maps to fantasyoregarden:lapis_material; other names get "_material" appended, so
        // "celestium" becomes fantasyoregarden:celestium_material.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(
                "fantasyoregarden", name.equals("lapis") ? "lapis_material" : name + "_material"));
    }
    public static net.minecraft.world.item.Item material(String name) {
        // Eight names map to vanilla item constants, and any other name falls through to ore().
        // "lapis" matches here first, so the lapis branch of ore() is reached only when ore() is
        // called directly.
        return switch (name) {
            case "iron" -> net.minecraft.world.item.Items.f_42416_;
            case "copper" -> net.minecraft.world.item.Items.f_151052_;
            case "gold" -> net.minecraft.world.item.Items.f_42417_;
            case "diamond" -> net.minecraft.world.item.Items.f_42415_;
            case "netherite" -> net.minecraft.world.item.Items.f_42418_;
            case "emerald" -> net.minecraft.world.item.Items.f_42616_;
            case "lapis" -> net.minecraft.world.item.Items.f_42534_;
            case "ancient_debris" -> net.minecraft.world.item.Items.f_42792_;
            default -> ore(name);
        };
    }
}
