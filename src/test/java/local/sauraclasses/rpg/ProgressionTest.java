/*
 * Exercises player progression: earning xp and levelling, spending attribute and skill points
 * through the skill tree screen and through raw requests, the stats those points put on the
 * player, the HUD, and saving and reading progression. One Start host is booted before all tests
 * and its player is shared, so the tests with an Order run in sequence and each starts from the
 * class, points, ranks and bindings earlier ones left; run alone or reordered, their expected
 * numbers change. The unordered tests build a fresh Progression or a hand-made tag. Text the host
 * prints, action bar lines included, lands in OUT.
 */
package local.sauraclasses.rpg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import host.Start;
import local.lifelevels.LegacyProgression;
import local.saura.DownedManager;
import local.saura.FallingTrees;
import local.saura.client.SauraHud;
import local.sauraclasses.Powers;
import local.sauraclasses.Profiles;
import local.sauraclasses.SauraRescue;
import local.sauraclasses.client.ClassScreen;
import local.sauraclasses.client.SkillTreeScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The shared level, the skill tree, attributes and the HUD, driven through the host's start. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ProgressionTest {
    /**
     * Never cleared, so a contains check can also match text printed by an earlier test; the
     * stream wrapping it is built with autoflush on.
     */
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static Start start;

    @BeforeAll
    static void boot() throws Exception {
        start = new Start(new PrintStream(OUT, true));
    }

    /**
     * Looked up on each call instead of kept, because after the storage reload in the sixth test
     * the player's Progression is a new object.
     */
    static Progression progress() {
        return PlayerProgress.get(start.player);
    }

    /** Level, xp, attribute points, skill points. */
    static long[] numbers(Progression p) {
        // Every long[] expectation below follows this order, so {4, 140, 15, 3} reads as level 4,
        // 140 xp, 15 attribute points, 3 skill points.
        return new long[] {p.level, p.xp, p.attributePoints, p.skillPoints};
    }

    /** A skill tree request from the client, then a tick so the next one is in a new tick. */
    static void request(int action, int index, int value) {
        // The server takes at most one request per tick (the third test sends two in one tick and
        // only one counts), so without this tick a following request would be dropped.
        SkillNetwork.send(action, index, value);
        start.tick();
    }

    /** Presses at a point of the skill tree's 800x520 layout (scaled to fit, centred) and releases at another. */
    static void point(double x, double y, int button, double toX, double toY) {
        var window = start.client.m_91268_();
        // The layout is fitted inside the window less 4 pixels on each side, and the scale never
        // exceeds 1.5. Example: an 808 by 528 window gives min(1.5, min(1, 1)) = 1, left = (808 -
        // 800) / 2 = 4 and top = 4, so layout point (85, 156) is pressed at (89, 160).
        float scale = Math.min(1.5F, Math.min((window.m_85445_() - 8) / 800F, (window.m_85446_() - 8) / 520F));
        int left = ((int) (window.m_85445_() / scale) - 800) / 2, top = ((int) (window.m_85446_() / scale) - 520) / 2;
        // With the same start and end point the drag acts as a plain click; button 1 is the right
        // button.
        start.client.f_91067_.drag((left + x) * scale, (top + y) * scale, (left + toX) * scale, (top + toY) * scale, button);
        start.tick();
    }

    @Test
    @Order(1)
    void earningNeedsAClassAndLevelsUpWithItsMessage() {
        ServerPlayer player = start.player;
        // Without a chosen class this command adds no xp, as the next assertion shows.
        start.run("/sauraclasses xp Dev 500");
        assertEquals(0, progress().xp);
        Profiles.select(player, 2, false);
        start.run("/sauraclasses xp Dev 500");
        // 100 + 120 + 140 reach level 4 with 140 left; 5 attribute points and 1 skill point a level.
        assertArrayEquals(new long[] {4, 140, 15, 3}, numbers(progress()));
        assertTrue(OUT.toString().contains("[action bar] Level 4 | +15 attribute points, +3 skill points"));
        assertEquals(4, ClassScreen.STATE.m_128469_("Rpg").m_128451_("Level"));

        // Breaking this block type earns 15 xp, 140 to 155; the three breaks after it, one inside
        // FallingTrees.fell, one with the abilities flag f_35937_ set and one of a different block
        // type, add nothing.
        ServerLevel level = player.m_284548_();
        BlockPos pos = new BlockPos(3, 64, 0);
        level.m_46597_(pos, Blocks.f_49996_.m_49966_());
        assertTrue(level.destroyBlock(player, pos));
        assertEquals(155, progress().xp);
        level.m_46597_(pos, Blocks.f_49996_.m_49966_());
        FallingTrees.fell(() -> level.destroyBlock(player, pos));
        player.m_150110_().f_35937_ = true;
        level.m_46597_(pos, Blocks.f_49996_.m_49966_());
        level.destroyBlock(player, pos);
        player.m_150110_().f_35937_ = false;
        level.m_46597_(pos, Blocks.f_50069_.m_49966_());
        level.destroyBlock(player, pos);
        assertEquals(155, progress().xp);

        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_7678_(2.5, 64, 0.5, 0, 0);
        level.m_7967_(zombie);
        // A hit worth 1 adds 2 xp, 155 to 157; the kill then adds 40, and 157 + 40 = 197 less the
        // 160 of level 4 leaves 37.
        assertTrue(Powers.hit(player, zombie, 1));
        assertEquals(157, progress().xp);
        zombie.m_6469_(player.m_269291_().m_269075_(player), 1000);
        // 197 passes the 160 of level 4.
        assertEquals(5, progress().level);
        assertEquals(37, progress().xp);
        start.run("tick 1");
        assertTrue(OUT.toString().contains("Level 5 | +5 attribute points, +1 skill points"));
        // Healing at full health earns nothing; from 10 health the same heal of 2 adds 1 xp.
        Powers.heal(player, player, 2);
        assertEquals(37, progress().xp);
        player.m_21153_(10);
        Powers.heal(player, player, 2);
        assertEquals(38, progress().xp);
    }

    @Test
    @Order(2)
    void skillTreeScreenSpendsLearnsBindsClearsAndLeaves() {
        // Starts from no open screen so the menu key opens the class screen.
        start.client.m_91152_(null);
        start.run("key key.sauraclasses.menu");
        start.run("click Skill tree");
        assertInstanceOf(SkillTreeScreen.class, start.client.f_91080_);
        int points = progress().attributePoints;
        // The children are copied before clicking because a click may change the widget list while
        // it is walked; each "+" button is pressed 2 pixels inside the spot where it was last
        // drawn, one point for each of the six attributes.
        for (var child : List.copyOf(start.client.f_91080_.m_6702_())) if (child instanceof Button b && b.m_6035_().getString().equals("+")) {
            start.client.f_91067_.click(b.drawn[0] + 2, b.drawn[1] + 2, 0);
            start.tick();
        }
        assertArrayEquals(new int[] {1, 1, 1, 1, 1, 1}, progress().attributes);
        assertEquals(points - 6, progress().attributePoints);

        // Fireball (0) is selected at first; Meteor Strike (2) needs Flamethrower (1).
        start.run("click Learn next rank");
        start.tick();
        // Selecting Meteor Strike's node at (287, 156) while Flamethrower is unlearned leaves
        // Learn next rank unclickable, so only Fireball's rank went up.
        point(53 + 32 + 202, 124 + 32, 0, 53 + 32 + 202, 124 + 32);
        assertFalse(start.client.f_91067_.click("Learn next rank"));
        assertEquals(1, progress().ranks[0]);
        assertEquals(0, progress().ranks[2]);

        // Fireball dragged onto slot 3, then a right-click on that slot clears it.
        point(53 + 32, 124 + 32, 0, 42 + 2 * 42 + 16, 442 + 16);
        assertEquals(0, progress().hotbar[2]);
        point(42 + 2 * 42 + 16, 442 + 16, 1, 42 + 2 * 42 + 16, 442 + 16);
        assertEquals(-1, progress().hotbar[2]);

        // Back and Classes both lead from the skill tree to the class screen.
        start.run("click Back");
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);
        start.run("click Skill tree");
        start.run("click Classes");
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);
    }

    @Test
    @Order(3)
    void theServerTakesOneRequestPerTickOnlyWithAClassAndNotDowned() {
        ServerPlayer player = start.player;
        int points = progress().attributePoints;
        // Action 0 on index 4 spends one attribute point on attribute 4; both requests fall in one
        // tick, so only one point goes.
        SkillNetwork.send(0, 4, 0);
        SkillNetwork.send(0, 4, 0);
        start.tick();
        assertEquals(points - 1, progress().attributePoints);
        // Downed, the request is ignored; after the revive the class is reset, so the next request
        // is ignored too, and only with the class chosen again does a second point go.
        DownedManager.down(player);
        request(0, 4, 0);
        SauraRescue.revive(player, player, 1);
        Profiles.resetChoice(player);
        request(0, 4, 0);
        assertEquals(points - 1, progress().attributePoints);
        Profiles.select(player, 2, false);
        request(0, 4, 0);
        assertEquals(points - 2, progress().attributePoints);
    }

    @Test
    @Order(4)
    void statsCarryAttributesAndSkillsOntoThePlayer() {
        // Enough xp to pay for every skill and attribute point that follows.
        start.run("/sauraclasses xp Dev 1000000");
        // Featherfall (28) needs 25 to 27: rank 1 takes a fifth off a fall, ceil(7 * 0.8) = 6.
        for (int skill = 25; skill <= 28; skill++) request(1, skill, 0);
        ServerPlayer player = start.player;
        float health = player.m_21223_();
        player.m_142535_(10, 1, player.m_269291_().source("fall", null, null));
        assertEquals(6, health - player.m_21223_(), 1e-4);

        // Reinforced Armor and Unyielding need Iron Constitution.
        for (int skill = 45; skill <= 47; skill++) request(1, skill, 0);
        // Twenty-one requests cycle through attributes 0, 2 and 3, seven each; with the one point
        // each got from the "+" buttons in the second test, each ends at 8.
        for (int i = 0; i < 21; i++) request(0, new int[] {0, 2, 3}[i % 3], 0);
        Progression p = progress();
        double vitality = p.attributes[2], dexterity = p.attributes[3];
        assertEquals(8, vitality);
        // With vitality 8: 20 + 16 / 1.016 + 4 ≈ 39.748.
        assertEquals(20 + 2 * vitality / (1 + vitality / 500) + 4, player.m_21233_(), 1e-5);
        // With 8 points: 1 + 8 * 0.25 = 3.
        assertEquals(1 + p.attributes[0] * 0.25, player.m_21133_(Attributes.f_22281_), 1e-5);
        // With dexterity 8: 0.1 * (1 + 8 / 208) ≈ 0.10385.
        assertEquals(0.1 * (1 + dexterity / (200 + dexterity)), player.m_21133_(Attributes.f_22279_), 1e-5);
        // With dexterity 8: 4 * (1 + 16 / 208) ≈ 4.3077.
        assertEquals(4 * (1 + 2 * dexterity / (200 + dexterity)), player.m_21133_(Attributes.f_22283_), 1e-5);
        assertEquals(2, player.m_21133_(Attributes.f_22284_), 1e-5);
        assertEquals(0.12, player.m_21133_(Attributes.f_22278_), 1e-5);

        // Health is clamped when the maximum drops (vitality taken back).
        player.m_21153_(player.m_21233_());
        // The eight points are handed back by hand so the budget stays whole; the 20 ticks let the
        // stats apply again, and health at about 39.748 must drop to the new maximum 20 + 0 + 4 =
        // 24.
        p.attributePoints += 8;
        p.attributes[2] = 0;
        start.run("tick 20");
        assertArrayEquals(new float[] {24, 24}, new float[] {player.m_21233_(), player.m_21223_()}, 1e-5F);

        // A respawned player gets them again.
        start.server.m_6846_().m_11236_(player, false);
        start.tick();
        assertNotSame(player, start.player);
        assertEquals(2, start.player.m_21133_(Attributes.f_22284_), 1e-5);
    }

    /** Records the text and the spell-slot fills (with the scale they were drawn at) of one HUD pass. */
    static final class Recorder extends GuiGraphics {
        /**
         * One entry per spell-slot fill, holding the horizontal scale of the pose when it was
         * drawn.
         */
        final List<Float> slots = new ArrayList<>();

        @Override
        public void m_280509_(int x1, int y1, int x2, int y2, int color) {
            // Only fills of this one colour count as spell slots, and no fill is actually drawn;
            // m00 of the pose matrix is the x scale, so 0.5 shows the slot was drawn at
            // SauraHud.scale 0.5.
            if (color == 0xff25132B) slots.add(m_280168_().m_85850_().m_252922_().m00());
        }
    }

    static Recorder hud() {
        Recorder graphics = new Recorder();
        // Posting the post-render GUI event makes the HUD listeners draw one pass into the
        // recorder.
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, 0));
        return graphics;
    }

    @Test
    @Order(5)
    void hudAndSpellBarShowTheClassLevelManaSoulsAndBoundSkills() {
        start.client.m_91152_(null);
        // This kill supplies the single soul heart the HUD text must show.
        Zombie zombie = EntityType.f_20501_.m_20615_(start.player.m_9236_());
        start.player.m_9236_().m_7967_(zombie);
        zombie.m_6469_(start.player.m_269291_().m_269075_(start.player), 1000);
        // Skill 0 is bound to slot indexes 0 and 11, so two slot fills are expected, both at the
        // 0.5 scale set below.
        request(2, 0, 0);
        request(2, 11, 0);
        start.run("tick 20");
        SauraHud.scale = 0.5F;
        Recorder shown = hud();
        String text = String.join("|", shown.texts);
        assertTrue(text.contains("Berserker  Lv " + progress().level), text);
        assertTrue(text.contains("K: Classes   G: Spell slot 1"));
        assertTrue(text.contains("Mana " + ClassScreen.STATE.m_128451_("Mana") + " / " + Powers.maxMana(start.player)), text);
        assertTrue(text.contains("Soul hearts: 1"), text);
        assertEquals(List.of(0.5F, 0.5F), shown.slots);

        // With the skill tree open no slots are drawn; with the options flag f_92062_ set no text
        // is drawn; with no class chosen nothing is drawn.
        start.client.m_91152_(new SkillTreeScreen(null));
        assertTrue(hud().slots.isEmpty());
        start.client.m_91152_(null);
        start.client.f_91066_.f_92062_ = true;
        assertTrue(hud().texts.isEmpty());
        start.client.f_91066_.f_92062_ = false;
        Profiles.resetChoice(start.player);
        assertTrue(hud().texts.isEmpty());
        assertTrue(hud().slots.isEmpty());
    }

    @Test
    @Order(6)
    void progressionRoundTripsAndSeedsFromLegacyAndProfiles() {
        Progression before = progress();
        DimensionDataStorage storage = start.server.m_129783_().m_8895_();
        // Saving and then reloading makes the next lookup build a new Progression from the saved
        // data, and every number, attribute, rank and binding must come back equal.
        storage.m_78151_();
        storage.reload();
        Progression after = progress();
        assertNotSame(before, after);
        assertArrayEquals(numbers(before), numbers(after));
        assertArrayEquals(before.attributes, after.attributes);
        assertArrayEquals(before.ranks, after.ranks);
        assertArrayEquals(before.hotbar, after.hotbar);

        // The name-based UUID matches the GameProfile below, so the legacy entry and the profile
        // data are found when that player joins.
        UUID id = UUID.nameUUIDFromBytes("Alex".getBytes());
        CompoundTag legacy = new CompoundTag();
        legacy.m_128405_("Level", 8);
        legacy.m_128356_("Xp", 50);
        LegacyProgression.DATA.put(id, legacy);
        Profiles.Profile profile = Profiles.data(start.server).get(id);
        profile.levels[4] = 6;
        profile.xp[1] = 300;
        ServerPlayer alex = new ServerPlayer(start.server, start.server.m_129783_(), new GameProfile(id, "Alex"));
        start.server.m_6846_().placeNewPlayer(alex);
        // Level 8 from the legacy data and 35 + 7 points, then the profile's 300 xp pass the 244 of level 8.
        assertArrayEquals(new long[] {9, 56, 40, 8}, numbers(PlayerProgress.get(alex)));
        // Removing the extra player keeps later tests from seeing a second player on the server.
        start.server.m_6846_().remove(alex);
    }

    @Test
    void levelCurveAndPointBudget() {
        // needed(n) is the xp from level n to n + 1: 100 at level 1, and 160 at level 4 as the
        // first test shows; equal values at 1000 and 5000 show the curve stops growing by level
        // 1000.
        assertEquals(100, Progression.needed(1));
        assertEquals(310, Progression.needed(11));
        assertEquals(Progression.needed(1000), Progression.needed(5000));
        Progression p = new Progression();
        assertEquals(0, p.earn(0));
        // 220 = 100 + 120 reaches level 3 with nothing left, and earn returns the 2 levels gained.
        assertEquals(2, p.earn(220));
        assertArrayEquals(new long[] {3, 0, 10, 2}, numbers(p));
        // Long.MAX_VALUE does not overflow: the level stops at 1000, xp drops to 0, and the points
        // are those of 999 level-ups.
        p.earn(Long.MAX_VALUE);
        assertArrayEquals(new long[] {1000, 0, 5 * 999, 999}, numbers(p));
        // At the cap earning gains no level.
        assertEquals(0, p.earn(1));
    }

    @Test
    void learnChainRankCapAttributeCapAndBinding() {
        Progression p = new Progression();
        // Learning needs a skill point, and a fresh Progression has none.
        assertFalse(p.learn(0));
        p.earn(Long.MAX_VALUE);
        // Skill 1 needs skill 0 learned first.
        assertFalse(p.learn(1));
        for (int i = 0; i < 5; i++) assertTrue(p.learn(0));
        // Five ranks is the cap.
        assertFalse(p.learn(0));
        assertTrue(p.learn(1));
        // Index 100 is past the last skill.
        assertFalse(p.learn(100));
        for (int i = 0; i < 100; i++) assertTrue(p.attribute(5));
        // One attribute stops at 100 points, while another can still take points.
        assertFalse(p.attribute(5));
        assertTrue(p.attribute(0));
        // Index 6 is past the six attributes.
        assertFalse(p.attribute(6));
        // Skill 2 was never learned, so it cannot be bound.
        assertFalse(p.bind(0, 2));
        assertTrue(p.learn(45));
        // Skill 45 is learned yet still cannot be bound.
        assertFalse(p.bind(0, 45));
        // Slot 12 is past the last slot, index 11.
        assertFalse(p.bind(12, 0));
        assertTrue(p.bind(11, 1));
        // Binding -1 empties the slot.
        assertTrue(p.bind(11, -1));
        assertEquals(-1, p.hotbar[11]);
    }

    @Test
    void readClampsToTheLevelsBudget() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Level", 3);
        tag.m_128356_("Xp", 1000);
        tag.m_128385_("Attributes", new int[] {4, 0, 9, 3});
        int[] ranks = new int[100];
        ranks[1] = 1;
        ranks[10] = 1;
        ranks[11] = 4;
        tag.m_128385_("Ranks", ranks);
        tag.m_128385_("Hotbar", new int[] {10, 1, 15, 11});
        Progression p = PlayerProgress.read(tag);
        // Level 3 allows 10 attribute and 2 skill points; xp stays below the 140 of level 3.
        assertArrayEquals(new long[] {3, 139, 0, 0}, numbers(p));
        // Attribute points are kept in index order until the 10 are used: 4 fits, 0, 9 is cut to
        // 6, 3 is cut to 0.
        assertArrayEquals(new int[] {4, 0, 6, 0, 0, 0}, p.attributes);
        // Skill 1 drops to 0 while skill 0 is unlearned, skill 10 keeps rank 1 and skill 11 is cut
        // from 4 to 1, using both skill points.
        assertArrayEquals(new int[] {0, 1, 1}, new int[] {p.ranks[1], p.ranks[10], p.ranks[11]});
        // Slots bound to skills at rank 0 after clamping (1 and 15) become -1; 10 and 11 stay
        // bound.
        assertArrayEquals(new int[] {10, -1, -1, 11}, java.util.Arrays.copyOf(p.hotbar, 4));
        // A level past the cap reads back as 1000 with 0 xp.
        tag.m_128405_("Level", 5000);
        assertArrayEquals(new long[] {1000, 0}, java.util.Arrays.copyOf(numbers(PlayerProgress.read(tag)), 2));
    }
}
