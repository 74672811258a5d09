/*
 * Adds the client side of the classes feature. Forge calls these handlers on its event buses, and
 * no code here calls them directly. Each client tick reads the two key bindings and sends menu or
 * skill requests, or clears all client state once no player exists. The shared ClassScreen.STATE
 * tag drives the HUD overlay. The SHROUD map, filled through shroud(), decides which name tags are
 * suppressed. The nested Setup class handles one-time registration on the mod bus.
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import local.saura.SauraChestMenu;
import local.saura.SauraMenu;
import local.sauraclasses.ClassesMod;
import local.sauraclasses.CombatEntities;
import local.sauraclasses.Kind;
import local.sauraclasses.StoneParticles;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "sauraclasses", value = Dist.CLIENT)
public final class ClientEvents {

    /**
     * Defaults to K and is only active in game. It must be registered through Setup.keys before it
     * works.
     */
    public static final KeyMapping MENU = new KeyMapping("key.sauraclasses.menu", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, "key.categories.sauraclasses");

    /**
     * Defaults to G. Each press sends code 5, where MENU sends code 0.
     */
    public static final KeyMapping SKILL = new KeyMapping("key.sauraclasses.skill", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_G, "key.categories.sauraclasses");

    // Entity id -> game time until which that entity's name tag stays hidden.
    private static final Map<Integer, Long> SHROUD = new HashMap<>();

    /**
     * Stores an absolute expiry time, not a duration. For example, at game time 1000 with ticks
     * 40, the tag is hidden until time 1040. A second call for the same id replaces the earlier
     * expiry. Nothing is stored when no level is loaded.
     */
    public static void shroud(int entityId, int ticks) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ != null) {
            SHROUD.put(entityId, minecraft.f_91073_.m_46467_() + ticks);
        }
    }

    /**
     * Handles only the END phase, so this work runs once per tick, not twice.
     */
    @SubscribeEvent
    public static void client(TickEvent.ClientTickEvent event) {

        if (event.phase != TickEvent.Phase.END) return;
        // With no player, the client is treated as out of a world. The class state, shrouds and
        // effects are reset so none of them carry into the next world. Entries in SHROUD are
        // dropped only here.
        if (Minecraft.m_91087_().f_91074_ == null) {
            ClassScreen.STATE = new CompoundTag();
            SHROUD.clear();
            ClassEffects.clear();
            return;
        }
        // The while loops consume every press queued since the last tick, so two fast presses send
        // two requests.
        TemporaryLights.tick();
        while (MENU.m_90859_()) ClassScreen.send(0, 0);
        while (SKILL.m_90859_()) ClassScreen.send(5, 0);
    }

    @SubscribeEvent
    public static void name(RenderNameTagEvent event) {
        // Entities with no entry get 0, so their tags are never denied. Denial stops once game
        // time reaches the stored value.
        if (event.getEntity().m_9236_().m_46467_() < SHROUD.getOrDefault(event.getEntity().m_19879_(), 0L)) {
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * Runs after a container screen has built its widgets, so it can move existing buttons and add
     * new ones.
     */
    @SubscribeEvent
    public static void init(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        if (!(screen instanceof AbstractContainerScreen)) return;
        AbstractContainerScreen<?> container = (AbstractContainerScreen<?>) screen;

        // Finds the existing buttons by their visible text. If that text changes, they keep their
        // old size and place.
        if (container.m_6262_() instanceof SauraMenu) {
            for (GuiEventListener widget : container.m_6702_()) {
                if (!(widget instanceof Button)) continue;
                Button button = (Button) widget;
                if (button.m_6035_().getString().equals("Saura")) {
                    button.m_93674_(84);
                    button.m_252865_(container.getGuiLeft() + 18);
                } else if (button.m_6035_().getString().equals("Sasha")) {
                    button.m_93674_(84);
                    button.m_252865_(container.getGuiLeft() + 108);
                }
            }
            // Placed relative to the container's left and top edges, so it moves with the GUI when
            // the window is resized.
            ClassScreen.MoonButton classes = new ClassScreen.MoonButton(container.getGuiLeft() + 198, container.getGuiTop() + 49, 84, "Classes", () -> ClassScreen.send(0, 0));
            classes.setHeight(18);
            event.addListener(classes);

        } else if (container.m_6262_() instanceof SauraChestMenu) {
            event.addListener(new ClassScreen.MoonButton(container.getGuiLeft() + 258, container.getGuiTop() + 184, 88, "Classes", () -> ClassScreen.send(0, 0)));
        }
    }

    /**
     * Draws nothing unless a player exists, the options flag f_92062_ is false, and "Selected" is
     * present and not negative. A negative value means no class is chosen.
     */
    @SubscribeEvent
    public static void hud(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.m_91087_();
        CompoundTag state = ClassScreen.STATE;
        if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_ || !state.m_128441_("Selected") || state.m_128451_("Selected") < 0) return;
        Kind kind = Kind.at(state.m_128451_("Selected"));
        int rpg = state.m_128469_("Rpg").m_128451_("Level");
        GuiGraphics g = event.getGuiGraphics();
        PoseStack pose = g.m_280168_();
        // The push here pairs with the pop at the end. The whole overlay is shifted 28 pixels
        // down.
        pose.m_85836_();
        pose.m_252880_(0.0F, 28.0F, 0.0F);
        g.m_280509_(7, 7, 188, 39, 0xB51C1228);
        g.m_280056_(minecraft.f_91062_, kind.title + "  Lv " + rpg, 13, 12, kind.color, false);
        g.m_280056_(minecraft.f_91062_, "K: Classes   G: Spell slot 1", 13, 26, 0x00E5C9DE, false);
        if (state.m_128451_("ManaMax") > 0) {
            g.m_280509_(7, 43, 188, 66, 0xB51C1228);
            g.m_280509_(12, 57, 182, 61, 0xFF382443);
            // Scales mana to the 170-pixel bar. Math.max guards against a zero maximum, although
            // that case is already skipped above. For example, Mana 50 of 100 gives 85.
            int mana = 170 * state.m_128451_("Mana") / Math.max(1, state.m_128451_("ManaMax"));
            // The bar is drawn in four equal segments, each with its own colour.
            int[] colours = {0xFFFF7646, 0xFF8CEBFF, 0xFFFFD875, 0xFF75ECA4};
            for (int i = 0; i < 4; ++i) {
                // Segment bounds are 0, 42, 85, 127 and 170. With mana at 85, the first two
                // segments fill and the third is skipped, because 85 is not greater than 85.
                int start = i * 170 / 4;
                int end = (i + 1) * 170 / 4;
                if (mana > start) g.m_280509_(12 + start, 57, 12 + Math.min(mana, end), 61, colours[i]);
            }
            g.m_280056_(minecraft.f_91062_, "Mana " + state.m_128451_("Mana") + " / " + state.m_128451_("ManaMax"), 12, 46, 0x00E5D4FB, false);
        }
        // Drawn only when positive. It sits below the mana panel whether or not that panel was
        // drawn.
        if (state.m_128451_("SoulHearts") > 0) g.m_280056_(minecraft.f_91062_, "Soul hearts: " + state.m_128451_("SoulHearts"), 12, 71, 0x00FF8797, false);
        pose.m_85849_();
    }

    /**
     * Runs on the mod event bus, which carries registration events, where the outer class uses the
     * game bus.
     */
    @Mod.EventBusSubscriber(modid = "sauraclasses", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Setup {

        @SubscribeEvent
        public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerBlockEntityRenderer(ClassesMod.BENCH_ENTITY.get(), BenchRenderer::new);
            event.registerEntityRenderer(CombatEntities.BOLT.get(), BoltRenderer::new);
            event.registerEntityRenderer(CombatEntities.SOUL.get(), SoulRenderer::new);
        }

        @SubscribeEvent
        public static void keys(RegisterKeyMappingsEvent event) {
            event.register(MENU);
            event.register(SKILL);
        }

        @SubscribeEvent
        public static void baked(ModelEvent.BakingCompleted event) {
            // Runs after each model bake, including resource reloads.
            Radiance.clear();
        }

        @SubscribeEvent
        public static void setup(FMLClientSetupEvent event) {
            // Screen registration is queued with enqueueWork so it runs on the main thread, not on
            // the parallel setup thread.
            event.enqueueWork(() -> MenuScreens.m_96206_(ClassesMod.SOCKET_MENU.get(), (menu, inventory, title) -> new SocketScreen(menu, inventory, title)));
        }

        @SubscribeEvent
        public static void particles(RegisterParticleProvidersEvent event) {
            // Registers one sprite-set provider for every entry in StoneParticles.ALL.
            for (var stone : StoneParticles.ALL.values()) {
                event.registerSpriteSet(stone.get(), StoneFlipbook.Provider::new);
            }
        }
    }
}
