// Stand-in for the maker's Saura mod: the mod itself, constructed by the host like a mod; registers Saura's entity, menus and keys.
package local.saura;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import local.saura.client.SauraScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.network.ClientConnection;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.lwjgl.glfw.GLFW;

public final class Saura {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "saura");
    public static final RegistryObject<EntityType<SauraEntity>> SAURA = ENTITIES.register("saura",
            () -> EntityType.Builder.<SauraEntity>m_20704_(SauraEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.8F).m_20712_("saura"));
    /** Hotbar slots 10 to 12. */
    public static final List<KeyMapping> KEYS = List.of(key(10, GLFW.GLFW_KEY_0), key(11, GLFW.GLFW_KEY_MINUS), key(12, GLFW.GLFW_KEY_EQUAL));
    /** Saura's inventory menu, and its chest menu (extra data: the chest's size). */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.f_256798_, "saura");
    public static final RegistryObject<MenuType<SauraMenu>> MENU = MENUS.register("inventory", () -> IForgeMenuType.create((id, inventory, data) -> new SauraMenu(id, inventory)));
    public static final RegistryObject<MenuType<SauraChestMenu>> CHEST_MENU = MENUS.register("chest",
            () -> IForgeMenuType.create((id, inventory, data) -> new SauraChestMenu(id, inventory, new SimpleContainer(data.readInt()))));
    /** Open Saura's inventory, and a 27-slot Saura chest (the host's world has no chest blocks to open one from). */
    public static final KeyMapping INVENTORY = new KeyMapping("key.saura.inventory", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_E, "key.categories.saura");
    public static final KeyMapping CHEST = new KeyMapping("key.saura.chest", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_C, "key.categories.saura");

    public Saura(IEventBus modBus) {
        ENTITIES.register(modBus);
        modBus.addListener(EventPriority.NORMAL, false, EntityAttributeCreationEvent.class,
                event -> event.put(SAURA.get(), Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0).m_22265_()));
        MENUS.register(modBus);
        modBus.addListener(EventPriority.NORMAL, false, RegisterKeyMappingsEvent.class, event -> {
            KEYS.forEach(event::register);
            event.register(INVENTORY);
            event.register(CHEST);
        });
        modBus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class, event -> event.enqueueWork(() -> {
            MenuScreens.m_96206_(MENU.get(), SauraScreen<SauraMenu>::new);
            MenuScreens.m_96206_(CHEST_MENU.get(), SauraScreen<SauraChestMenu>::new);
        }));
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ClientTickEvent.class, event -> {
            if (event.phase == TickEvent.Phase.END) open();
        });
    }

    /** A pressed key asks the server (over the host's loopback connection) to open the menu; the client then opens its screen. */
    private static void open() {
        ServerPlayer player = ClientConnection.player;
        while (INVENTORY.m_90859_()) if (player != null)
            NetworkHooks.openScreen(player, new SimpleMenuProvider((id, inventory, p) -> new SauraMenu(id, inventory), Component.m_237113_("Saura")), data -> {});
        while (CHEST.m_90859_()) if (player != null)
            NetworkHooks.openScreen(player, new SimpleMenuProvider((id, inventory, p) -> new SauraChestMenu(id, inventory, new SimpleContainer(27)),
                    Component.m_237113_("Chest")), data -> data.writeInt(27));
    }

    private static KeyMapping key(int slot, int key) {
        return new KeyMapping("key.saura.hotbar" + slot, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, key, "key.categories.saura");
    }
}
