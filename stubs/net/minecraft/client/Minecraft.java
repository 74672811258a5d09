// Stand-in for Minecraft 1.20.1 (host): Minecraft, the client - player, level, open screen, options, input, window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.network.ClientConnection;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;
    private final Window window = new Window(1L, 1920, 1080, 2);
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final KeyboardHandler f_91068_ = new KeyboardHandler(this);
    public final MouseHandler f_91067_ = new MouseHandler(this);
    public final MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode(this);
    public final Camera camera = new Camera();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    private final TextureManager textures = new TextureManager();
    private final ResourceManager resources = new ResourceManager();
    private final RenderBuffers buffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderers = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderers = new BlockEntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityModelSet models = new EntityModelSet();
    private float partialTick;

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; }

    public Window m_91268_() { return window; }

    public float m_91296_() { return partialTick; }

    public TextureManager m_91097_() { return textures; }

    public ResourceManager m_91098_() { return resources; }

    public RenderBuffers m_91269_() { return buffers; }

    public EntityRenderDispatcher m_91290_() { return entityRenderers; }

    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderers; }

    public ItemRenderer m_91291_() { return itemRenderer; }

    public EntityModelSet m_167973_() { return models; }

    /** Closes the open screen and opens the new one at the window's GUI size; null with no level means the title screen. */
    public void m_91152_(Screen screen) {
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        Screen old = f_91080_;
        if (old != null && screen != old) old.m_7861_();
        f_91080_ = screen;
        if (screen != null) {
            KeyMapping.m_90847_();
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    /** Leaves the world: no connection, level or player, then the given screen. */
    public void m_91320_(Screen screen) {
        ClientConnection.player = null;
        f_91073_ = null;
        f_91074_ = null;
        m_91152_(screen);
    }

    /** Host: connects this client as the server's player; the next sync builds the client level and local player. */
    public void join(ServerPlayer player) {
        ClientConnection.player = player;
        f_91072_.sync();
        m_91152_(null);
    }

    /** Host: one client tick between Forge's ClientTickEvent START and END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // With no screen open a hotbar key selects its slot; the server's player carries it (vanilla's carried-item packet).
        for (int i = 0; i < 9; i++) if (f_91080_ == null && f_91066_.f_92056_[i].m_90859_() && ClientConnection.player != null) ClientConnection.player.m_150109_().f_35977_ = i;
        f_91072_.sync();
        while (f_91066_.keyTogglePerspective.m_90859_()) f_91066_.cameraType = CameraType.values()[(f_91066_.cameraType.ordinal() + 1) % 3];
        if (f_91080_ != null) f_91080_.m_86600_();
        f_91061_.m_107388_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /**
     * Host: one frame - the level pass (Forge's stage events around the entities and block entities the client level holds and the particles, then the hand),
     * the HUD and the open screen. The returned graphics hold what the HUD and screen drew.
     */
    public GuiGraphics frame(float partialTick) {
        this.partialTick = partialTick;
        if (f_91074_ != null && f_91073_ != null) {
            camera.setup(f_91074_, partialTick);
            PoseStack pose = new PoseStack();
            MultiBufferSource.BufferSource source = buffers.m_110104_();
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, pose, partialTick, camera));
            Vec3 eye = camera.m_90583_();
            for (Entity entity : f_91073_.m_104735_()) {
                if (entity == f_91074_ && f_91066_.m_92176_().m_90612_()) continue;
                Vec3 at = entity.m_20318_(partialTick);
                entityRenderers.m_114384_(entity, at.f_82479_ - eye.f_82479_, at.f_82480_ - eye.f_82480_, at.f_82481_ - eye.f_82481_,
                        entity.m_146908_(), partialTick, pose, source, 15728880);
            }
            // Block entities of the client level, each with its registered renderer at its block.
            for (BlockPos pos : List.copyOf(f_91073_.placed())) {
                BlockEntity block = f_91073_.m_7702_(pos);
                if (block == null) continue;
                pose.m_85836_();
                pose.m_85837_(pos.m_123341_() - eye.f_82479_, pos.m_123342_() - eye.f_82480_, pos.m_123343_() - eye.f_82481_);
                blockEntityRenderers.render(block, partialTick, pose, source);
                pose.m_85849_();
            }
            source.m_109911_();
            f_91061_.render(camera, partialTick);
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, pose, partialTick, camera));
            // In first person each hand's item, unless Forge's RenderHandEvent for that hand cancels it.
            if (f_91066_.m_92176_().m_90612_()) for (ItemDisplayContext hand : new ItemDisplayContext[] {ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, ItemDisplayContext.FIRST_PERSON_LEFT_HAND}) {
                PoseStack held = new PoseStack();
                if (!MinecraftForge.EVENT_BUS.post(new RenderHandEvent(held, partialTick))) itemRenderer.m_269128_(hand == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                        ? f_91074_.m_21205_() : f_91074_.m_21206_(), hand, 15728880, OverlayTexture.f_118083_, held, source, f_91073_, f_91074_.m_19879_());
            }
            source.m_109911_();
        }
        GuiGraphics graphics = new GuiGraphics();
        if (f_91074_ != null && !f_91066_.f_92062_) MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, partialTick));
        if (f_91080_ != null) f_91080_.m_88315_(graphics, (int) f_91067_.xpos, (int) f_91067_.ypos, partialTick);
        return graphics;
    }
}
