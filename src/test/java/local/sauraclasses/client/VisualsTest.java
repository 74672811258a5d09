/*
 * Drives client rendering through the host. The dev player is a Gunslinger, and a second player,
 * Alex, joins 4 blocks away so his name tag, armour and aura can be seen. send pushes mod packets
 * to the dev player's client, and frame clears the render log before drawing one client frame.
 * Assertions read per-render-type vertex counts, name tags, sounds and the renderers' static
 * counters. quiet resets the screen, camera, detail, volume and all equipment, then ticks 40 times
 * so short-lived effects from the previous test run out.
 */
package local.sauraclasses.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.RenderLog;

import host.Start;
import local.sauraclasses.*;
import local.sauraclasses.rpg.SkillNetwork;

import net.minecraft.client.CameraType;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Effects, strokes, sounds, particles, item, armour, entity and bench renderers and lights, driven through the host's start. */
class VisualsTest {
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static final String WORLD = "minecraft:overworld";
    static Start start;
    static ServerPlayer alex;

    @BeforeAll
    static void boot() throws Exception {
        start = new Start(new PrintStream(OUT, true));
        ClassScreen.send(1, Kind.GUNSLINGER.ordinal());
        start.tick();
        start.player.m_150110_().f_35937_ = true;
        // A second player on the server's list, so the client draws another player's name tag and
        // armour.
        alex = new ServerPlayer(start.server, start.server.m_129783_(), new GameProfile(UUID.randomUUID(), "Alex"));
        alex.m_7678_(4.5, 64, 0.5, 0, 0);
        start.server.m_6846_().placeNewPlayer(alex);
    }

    @BeforeEach
    void quiet() {
        start.client.m_91152_(null);
        start.client.f_91066_.cameraType = CameraType.FIRST_PERSON;
        // Detail 2 and volume 0.7 are the baseline. One test sets volume 0 and another cycles the
        // detail level, so both are reset here.
        RenderOptions.DETAIL.set(2);
        RenderOptions.VOLUME.set(0.7);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            start.player.m_8061_(slot, ItemStack.f_41583_);
            alex.m_8061_(slot, ItemStack.f_41583_);
        }
        // 40 ticks outlast the effects sent here, which are gone after 37.
        for (int i = 0; i < 40; i++) start.tick();
    }

    /**
     * Sent only to the dev player, whose client is the one drawn.
     */
    static void send(Object packet) { Net.CHANNEL.send(PacketDistributor.PLAYER.with(() -> start.player), packet); }

    static void frame() {
        // Clearing first makes every vertex count read afterwards belong to this frame alone.
        RenderLog.clear();
        start.client.frame(0);
    }

    static void wear(ServerPlayer player, Kind kind) {
        for (String piece : new String[] {"helmet", "chestplate", "leggings", "boots"}) {
            // Armour ids are the class id plus the piece name. Each piece goes into the slot its
            // armour item names.
            ArmorItem armor = (ArmorItem) ForgeRegistries.ITEMS.getValue(ClassesMod.id(kind.id() + "_" + piece));
            player.m_8061_(armor.m_40402_(), new ItemStack(armor));
        }
    }

    /**
     * The two spell render types added together measure spell geometry.
     */
    static long geometry() { return RenderLog.vertices("saura_spell_geometry") + RenderLog.vertices("saura_spell_bright_core"); }

    @Test
    void effectPacketsAreDrawnUntilTheyExpireAndAFullClassSetGetsItsSigil() {
        long drawn = ClassEffects.rendered;
        // Each drawn effect adds one to the rendered counter; of these eight packets six become
        // effects, so one frame adds 6.
        for (int mode = 0; mode <= 6; mode++) send(new Net.Fx(mode, start.player.m_19879_(), 0.5, 64, 3.5, Kind.CLERIC.ordinal(), WORLD));
        send(new Net.Fx(0, -1, 0.5, 64, 3.5, 0, "minecraft:the_nether"));
        assertEquals(6, ClassEffects.count());
        frame();
        assertEquals(drawn + 6, ClassEffects.rendered);
        assertTrue(RenderLog.vertices("saura_native_sigil") > 0 && RenderLog.vertices("saura_class_fx") > 0 && geometry() > 0);
        // 37 ticks outlast every effect sent above, so the next frame draws no sigil.
        for (int i = 0; i < 37; i++) start.tick();
        frame();
        assertEquals(0, ClassEffects.count());
        assertEquals(0, RenderLog.vertices("saura_native_sigil"));

        // A full set of one class draws the ground sigil; a mixed set none.
        wear(alex, Kind.CLERIC);
        start.tick();
        frame();
        assertTrue(RenderLog.vertices("saura_native_sigil") > 0);
        alex.m_8061_(EquipmentSlot.HEAD, new ItemStack(ForgeRegistries.ITEMS.getValue(ClassesMod.id("druid_helmet"))));
        start.tick();
        frame();
        assertEquals(0, RenderLog.vertices("saura_native_sigil"));
    }

    @Test
    void anAuraHidesTheNameTagUntilItsLatestDeadline() {
        frame();
        assertTrue(RenderLog.NAME_TAGS.contains("Alex"));
        // A 10-tick aura hides his tag after 9 ticks and shows it again on the 10th.
        Net.aura(alex, 10);
        for (int i = 0; i < 9; i++) start.tick();
        frame();
        assertFalse(RenderLog.NAME_TAGS.contains("Alex"));
        start.tick();
        frame();
        assertTrue(RenderLog.NAME_TAGS.contains("Alex"));
        // A later, shorter aura replaces the deadline.
        Net.aura(alex, 100);
        Net.aura(alex, 2);
        start.tick();
        start.tick();
        frame();
        assertTrue(RenderLog.NAME_TAGS.contains("Alex"));
    }

    @Test
    void aMoveSendsItsSequenceAndStrokesWhichAreDrawnAndPlayTheClassSoundsAtTheConfiguredVolume() {
        var sounds = start.client.f_91073_.sounds;
        sounds.clear();
        // Eight ticks after the key must add at least nine evolution frames, counted before any
        // client frame is drawn here.
        long frames = EvolutionVisuals.frames;
        start.run("key key.sauraclasses.skill");
        for (int i = 0; i < 8; i++) start.tick();
        assertTrue(EvolutionVisuals.frames >= frames + 9);
        frame();
        assertTrue(RenderLog.vertices("saura_class_fx") > 0 && geometry() > 0);
        assertEquals("sauraclasses:gunslinger_charge", sounds.get(0).sound().toString());
        // The configured volume 0.7 times the charge sound's 0.65 gives about 0.455.
        assertEquals(0.7F * 0.65F, sounds.get(0).volume(), 1e-6);
        assertTrue(sounds.stream().anyMatch(s -> s.sound().toString().equals("sauraclasses:gunslinger_attack")));

        // At volume 0 nothing plays.
        for (int i = 0; i < 30; i++) start.tick();
        sounds.clear();
        RenderOptions.VOLUME.set(0.0);
        start.run("key key.sauraclasses.skill");
        for (int i = 0; i < 8; i++) start.tick();
        // One move is active, yet nothing plays at volume 0.
        assertEquals(1, Evolution.active());
        assertTrue(sounds.isEmpty());
    }

    @Test
    void aSocketedHitShowsStoneParticlesBuiltByTheFlipbook() {
        ItemStack blade = new ItemStack(ClassesMod.PALADIN_SWORD.get());
        ListTag stones = new ListTag();
        CompoundTag fire = new CompoundTag();
        // One tier 3 fire stone in the blade's SCStones list makes it socketed.
        fire.m_128405_("Element", SocketStones.Element.FIRE.ordinal());
        fire.m_128405_("Tier", 3);
        stones.add(fire);
        blade.m_41784_().m_128365_("SCStones", stones);
        start.player.m_8061_(EquipmentSlot.MAINHAND, blade);
        long auras = SocketWeaponAura.draws;
        Zombie zombie = EntityType.f_20501_.m_20615_(start.player.m_9236_());
        zombie.m_7678_(0.5, 64, 2.5, 0, 0);
        start.player.m_9236_().m_7967_(zombie);
        start.player.m_5706_(zombie);
        zombie.m_146870_();

        var particles = start.client.f_91061_.particles();
        // The hit on the zombie leaves exactly one particle, a StoneFlipbook, drawn as 4
        // translucent vertices.
        assertEquals(1, particles.size());
        assertInstanceOf(StoneFlipbook.class, particles.get(0));
        frame();
        assertEquals(4, RenderLog.vertices("particle:particle_sheet_translucent"));
        // The socketed weapon in hand also carries its element aura.
        assertEquals(auras + 1, SocketWeaponAura.draws);
    }

    @Test
    void weaponsArmourItemsAndWornArmourAreDrawnWithTheirGlowAndBakingClearsTheCaches() {
        frame();
        // Baselines taken with empty hands, before anything is held.
        long empty = RenderLog.vertices("entity_cutout_no_cull"), glows = RenderLog.vertices("eyes");
        start.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ClassesMod.PALADIN_SWORD.get()));
        start.tick();
        frame();
        // The sword's model adds more than 100 vertices.
        assertTrue(RenderLog.vertices("entity_cutout_no_cull") - empty > 100);
        start.player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ForgeRegistries.ITEMS.getValue(ClassesMod.id("paladin_chestplate"))));
        start.tick();
        frame();
        // The item sprite as a thin slab (both faces), and its radiance mask twice outside the GUI.
        assertEquals(empty + 8, RenderLog.vertices("entity_cutout_no_cull"));
        assertEquals(glows + 16, RenderLog.vertices("eyes"));

        wear(alex, Kind.PALADIN);
        start.tick();
        // Four worn pieces give four glow draws, and the radiance vertices match the armour
        // vertices one for one.
        long glow = RoyalArmorModel.glowDraws;
        frame();
        assertEquals(glow + 4, RoyalArmorModel.glowDraws);
        assertEquals(RenderLog.vertices("armor_cutout_no_cull"), RenderLog.vertices("saura_armor_radiance"));
        assertTrue(RenderLog.vertices("armor_cutout_no_cull") > 0);

        // The radiance masks and render types are cached until models are baked again.
        ResourceLocation layer = Radiance.armor(Kind.PALADIN, false), mask = Radiance.mask(layer);
        var type = ArmorRadianceType.get(mask);
        assertSame(mask, Radiance.mask(layer));
        assertSame(type, ArmorRadianceType.get(mask));
        assertSame(ClassEffects.FxType.get(layer), ClassEffects.FxType.get(layer));
        FMLJavaModLoadingContext.get().getModEventBus().post(new ModelEvent.BakingCompleted());
        assertNull(start.client.m_91097_().m_118506_(mask));
        assertNotEquals(mask, Radiance.mask(layer));
        assertNotSame(type, ArmorRadianceType.get(mask));
    }

    @Test
    void boltsAndDecoysAreDrawn() {
        long bolts = BoltRenderer.draws;
        // The Gunslinger skill fires bolts, so BoltRenderer's draw counter rises within eight
        // ticks.
        start.run("key key.sauraclasses.skill");
        for (int i = 0; i < 8; i++) start.tick();
        assertTrue(BoltRenderer.draws > bolts);

        // A Decoy is drawn with its owner's look (the player model and name).
        start.run("/sauraclasses xp Dev 100000");
        for (int[] ask : new int[][] {{1, 60, 0}, {1, 61, 0}, {1, 62, 0}, {1, 63, 0}, {1, 64, 0}, {2, 0, 64}, {3, 0, 0}}) {
            SkillNetwork.send(ask[0], ask[1], ask[2]);
            start.tick();
        }
        frame();
        assertTrue(RenderLog.NAME_TAGS.contains("Dev"));
    }

    @Test
    void lightsKeepTheEightNearestPositions() {
        // Twelve mode 3 packets at x 0.5 to 11.5. After four ticks only the eight sources nearest
        // the player are kept.
        for (int i = 0; i < 12; i++) send(new Net.Fx(3, -1, i + 0.5, 64, 6.5, 0, WORLD));
        for (int i = 0; i < 4; i++) start.tick();
        assertEquals(8, TemporaryLights.sourceCount());
        Object engine = start.client.f_91073_.m_7726_().m_7827_().m_75814_(LightLayer.BLOCK);
        // Emission is 12 at the near position x 0, which was kept, and 0 at x 11, which was
        // dropped.
        assertEquals(12, TemporaryLights.emission(engine, new BlockPos(0, 65, 6).m_121878_(), 0));
        assertEquals(0, TemporaryLights.emission(engine, new BlockPos(11, 65, 6).m_121878_(), 0));
    }

    @Test
    void theSpellVertexBudgetFollowsTheDetailLevel() {
        // 160 strokes, enough that every detail level reaches its vertex cap.
        for (int i = 0; i < 160; i++)
            send(new SpellNet.Stroke(6, Kind.DRUID.ordinal(), new Vec3(0.5, 64, 4.5), new Vec3(0.5, 64, 8.5), 4, 20, 0, WORLD));
        long[] drawn = new long[3];
        for (int detail = 0; detail < 3; detail++) {
            RenderOptions.DETAIL.set(detail);
            frame();
            drawn[detail] = geometry();
        }
        // Caps: 24000 vertices at detail 0, 72000 at detail 1, and above 72000 but at most 200000
        // at detail 2.
        assertEquals(24000, drawn[0]);
        assertEquals(72000, drawn[1]);
        assertTrue(drawn[2] > 72000 && drawn[2] <= 200000);
    }
}
