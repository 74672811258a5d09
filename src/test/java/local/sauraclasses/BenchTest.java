/*
 * Drives the socket bench and the fusion bench through one host session started once. The tests
 * run in their declared order and share the player, the level, both bench blocks and the captured
 * output, so each test starts from what the previous one left. Test 2 leaves one Skyiron behind,
 * and test 4 clears the inventory and later replaces the fusion bench with air. Chat messages are
 * checked by searching the accumulated output text.
 */
package local.sauraclasses;

import static local.sauraclasses.SocketStones.Element.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.RenderLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

import host.Start;
import local.saura.UniverseManager;
import local.sauraclasses.client.SocketScreen;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The socket bench and the stone fusion bench, driven through the host's start. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class BenchTest {
    /**
     * Collects all host output, chat lines included. Nothing ever clears it, so a contains() check
     * can also match a line printed by an earlier test.
     */
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static final BlockPos SOCKET = new BlockPos(1, 64, 1), FUSION = new BlockPos(-1, 64, 1);
    static Start start;
    static ServerPlayer player;
    static ServerLevel level;

    @BeforeAll
    static void boot() throws Exception {
        // The first tick runs before start.player is read.
        start = new Start(new PrintStream(OUT, true));
        start.tick();
        player = start.player;
        level = player.m_284548_();
        // The player needs a selected class before a bench will open, as test 1 shows by removing
        // it.
        Profiles.select(player, 0, false);
        // Closes the current client screen, so the bench screens opened later are the only ones
        // the tests inspect.
        start.client.m_91152_(null);
        level.m_46597_(SOCKET, ClassesMod.SOCKET_BENCH.get().m_49966_());
        level.m_46597_(FUSION, ClassesMod.FUSION_BENCH.get().m_49966_());
    }

    /**
     * Only valid while a bench menu is open. With the plain inventory menu open, the cast throws.
     */
    static SocketMenu menu() { return (SocketMenu) player.f_36096_; }

    /**
     * Across these tests, input slot 0 holds the weapon, slots 1 and 2 hold stones, and slot 3
     * receives removed or produced stones.
     */
    static ItemStack in(int slot) { return menu().input.m_8020_(slot); }

    /** Hotbar slot n is menu slot 31 + n. */
    static void hotbar(int n, ItemStack stack) { player.m_150109_().m_6836_(n, stack); }

    /**
     * Element and tier are encoded in the item itself, so tests compare items with assertSame
     * instead of reading tags.
     */
    static Item stone(SocketStones.Element element, int tier) { return SocketStones.stack(element, tier).m_41720_(); }

    /**
     * Sums stack counts over the main inventory list only.
     */
    static int inv(Item item) {
        int n = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) if (stack.m_150930_(item)) n += stack.m_41613_();
        return n;
    }

    /**
     * Right-clicks the block at pos through the host's "use x y z" command.
     */
    static void open(BlockPos pos) { start.run("use " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_()); }

    /** The screen's own path for a menu button (also for one the client greys out). */
    static void press(int id) { start.client.f_91072_.m_105208_(menu().f_38840_, id); }

    @Test
    @Order(1)
    void rightClickingABenchOpensTheSameMenuOnBothSidesForAPlayerWhoMayCraft() {
        // The socket bench carries the mod's bench block entity type.
        BenchEntity bench = assertInstanceOf(BenchEntity.class, level.m_7702_(SOCKET));
        assertSame(ClassesMod.BENCH_ENTITY.get(), bench.m_58903_());
        // The bench collides as three boxes, and the third one starts 11/16 of a block up.
        List<AABB> shape = level.m_8055_(SOCKET).m_60651_(level, SOCKET, CollisionContext.m_82749_()).m_83299_();
        assertEquals(3, shape.size());
        assertEquals(11 / 16.0, shape.get(2).f_82289_);

        // A visitor, a bench claimed by another, a dead player, a player without a class: nothing opens.
        UniverseManager.VISITORS.add(player.m_20148_());
        // Each of the four blocked cases is set up and then removed before the next one: visitor,
        // foreign claim, zero health, no class.
        open(SOCKET);
        UniverseManager.VISITORS.clear();
        UniverseManager.CLAIMS.put(SOCKET, UUID.randomUUID());
        open(SOCKET);
        UniverseManager.CLAIMS.clear();
        player.m_21153_(0);
        open(SOCKET);
        player.m_21153_(player.m_21233_());
        Profiles.resetChoice(player);
        open(SOCKET);
        Profiles.select(player, 0, false);
        // After all four attempts the player's container is still the inventory menu, so none of
        // them opened anything.
        assertSame(player.f_36095_, player.f_36096_);
        assertFalse(start.client.f_91080_ instanceof SocketScreen);

        open(SOCKET);
        SocketScreen screen = assertInstanceOf(SocketScreen.class, start.client.f_91080_);
        assertEquals("Weapon Sockets", screen.m_96636_().getString());
        SocketMenu client = (SocketMenu) start.client.f_91074_.f_36096_;
        // Both sides must agree on the container id, otherwise client clicks would not reach the
        // server menu.
        assertEquals(menu().f_38840_, client.f_38840_);
        assertEquals(SOCKET, client.pos);
        assertFalse(client.fusion);
        start.run("click Close");
        open(FUSION);
        assertEquals("Stone Fusion", start.client.f_91080_.m_96636_().getString());
        client = (SocketMenu) start.client.f_91074_.f_36096_;
        assertEquals(FUSION, client.pos);
        // Only the fusion bench's menu sets the fusion flag, and it is set on both sides.
        assertTrue(client.fusion && menu().fusion);
        start.run("click Close");
    }

    @Test
    @Order(2)
    void socketsArePaidForFilledAndEmptiedWithinTheLimits() {
        Item skyiron = ClassesMod.material("skyiron");
        hotbar(5, new ItemStack(ClassesMod.PALADIN_SWORD.get()));
        // A fire stone of tier 3.
        hotbar(6, SocketStones.stack(FIRE, 3));
        open(SOCKET);
        // Shift-clicking menu slots 36 and 37 (hotbar 5 and 6) routes the sword into input 0 and
        // the stone into input 1.
        start.run("slot 36 shift");
        start.run("slot 37 shift");
        ItemStack weapon = in(0);
        assertSame(ClassesMod.PALADIN_SWORD.get(), weapon.m_41720_());
        start.run("click Add socket");
        // With no Skyiron, Add socket only posts a chat line giving the cost of 4.
        assertTrue(OUT.toString().contains("[chat] Requires 4 Skyiron (you have 0)."));
        // No open socket: the stone stays.
        press(1);
        assertEquals(0, WeaponGrowth.sockets(weapon));
        assertEquals(1, in(1).m_41613_());

        // Five Skyiron minus the socket's cost of 4 leaves the 1 counted below.
        start.run("/give fantasyoregarden:skyiron_material 5");
        start.run("click Add socket");
        assertEquals(1, WeaponGrowth.sockets(weapon));
        assertEquals(1, inv(skyiron));
        start.run("click Insert stone");
        ListTag gems = WeaponGrowth.gems(weapon);
        assertEquals(1, gems.size());
        assertEquals(FIRE.ordinal(), gems.m_128728_(0).m_128451_("Element"));
        assertEquals(3, gems.m_128728_(0).m_128451_("Tier"));
        assertTrue(in(1).m_41619_());
        // Removing the last gem returns the tier-3 fire stone into slot 3, not slot 1.
        start.run("click Remove last");
        assertTrue(WeaponGrowth.gems(weapon).isEmpty());
        assertSame(stone(FIRE, 3), in(3).m_41720_());

        // Creative adds sockets free, never past 5.
        player.m_150110_().f_35937_ = true;
        for (int i = 0; i < 5; i++) press(0);
        player.m_150110_().f_35937_ = false;
        assertEquals(5, weapon.m_41783_().m_128451_("SCSockets"));
        assertEquals(1, inv(skyiron));
        start.run("click Close");
    }

    @Test
    @Order(3)
    void fusionCreatesFromOreAndFusesOnlySameElementSameTierWithTheCatalyst() {
        // Creating a tier-1 fire stone uses up all 4 Dragonite, as the inventory count of 0 shows.
        start.run("/give fantasyoregarden:dragonite_material 4");
        open(FUSION);
        start.run("click Create selected +1");
        assertSame(stone(FIRE, 1), in(3).m_41720_());
        assertEquals(0, inv(ClassesMod.material("dragonite")));
        // Picks the new stone out of slot 3 onto the cursor and drops it into slot 1.
        start.run("slot 3");
        start.run("slot 1");
        // A second fire tier-1 stone goes from hotbar 7 (menu slot 38) into slot 2.
        hotbar(7, SocketStones.stack(FIRE, 1));
        start.run("slot 38");
        start.run("slot 2");
        // Fusing needs 2 Starshard, so the first attempt only posts the requirement.
        start.run("click Upgrade A + B");
        assertTrue(OUT.toString().contains("[chat] Requires 2 Starshard (you have 0)."));
        start.run("/give fantasyoregarden:starshard_material 2");
        // Two fire tier-1 stones plus 2 Starshard give one fire tier-2 stone. Both inputs and all
        // the Starshard are used up.
        start.run("click Upgrade A + B");
        assertSame(stone(FIRE, 2), in(3).m_41720_());
        assertTrue(in(1).m_41619_() && in(2).m_41619_());
        assertEquals(0, inv(ClassesMod.material("starshard")));

        // Free in creative, yet other elements, other tiers, tier 10 and a full output are refused.
        player.m_150110_().f_35937_ = true;
        // The output is cleared first, so any stone found there afterwards could only have come
        // from the refused fusions.
        menu().input.m_6836_(3, ItemStack.f_41583_);
        // Three refused pairs: different elements, different tiers, and two tier-10 stones.
        for (ItemStack[] pair : new ItemStack[][] {{SocketStones.stack(FIRE, 2), SocketStones.stack(WIND, 2)},
                {SocketStones.stack(FIRE, 2), SocketStones.stack(FIRE, 3)}, {SocketStones.stack(ICE, 10), SocketStones.stack(ICE, 10)}}) {
            menu().input.m_6836_(1, pair[0]);
            menu().input.m_6836_(2, pair[1]);
            press(3);
            assertTrue(in(3).m_41619_());
        }
        // With slot 3 already holding a stone, button 11 leaves that stone as it was.
        menu().input.m_6836_(3, SocketStones.stack(FIRE, 1));
        press(11);
        assertSame(stone(FIRE, 1), in(3).m_41720_());
        player.m_150110_().f_35937_ = false;
        start.run("click Close");
    }

    @Test
    @Order(4)
    void shiftClicksRouteByKindAndClosingOrLosingTheBenchGivesInputsBack() {
        // The helper indexes the whole main inventory, so slots 0 to 35 are all emptied here.
        for (int i = 0; i < 36; i++) hotbar(i, ItemStack.f_41583_);
        Item sword = ClassesMod.PALADIN_SWORD.get();
        hotbar(0, new ItemStack(sword));
        hotbar(1, new ItemStack(sword));
        hotbar(2, new ItemStack(stone(ICE, 4), 2));
        hotbar(3, new ItemStack(Items.f_42416_, 5));
        open(SOCKET);
        // Shift-clicking inventory 0 to 3 sends the first sword to input 0. The second sword stays
        // put because input 0 is taken, both ice stones go to input 1, and the five plain items
        // stay where they are.
        for (int slot = 31; slot <= 34; slot++) start.run("slot " + slot + " shift");
        assertSame(sword, in(0).m_41720_());
        assertSame(sword, player.m_150109_().m_8020_(1).m_41720_());
        assertEquals(2, in(1).m_41613_());
        assertTrue(in(2).m_41619_());
        assertEquals(5, player.m_150109_().m_8020_(3).m_41613_());
        // Out of an input slot, into the inventory from its end.
        start.run("slot 1 shift");
        assertSame(stone(ICE, 4), player.m_150109_().m_8020_(8).m_41720_());
        // Closing the menu hands the sword in input 0 back, so both swords are counted.
        start.run("click Close");
        assertEquals(2, inv(sword));

        open(SOCKET);
        start.run("slot 31 shift");
        // Standing 11 blocks away from the bench closes the menu on the next tick on both sides,
        // and the input sword still comes back.
        player.m_6021_(12, 64, 1.5);
        start.tick();
        assertSame(player.f_36095_, player.f_36096_);
        assertNull(start.client.f_91080_);
        assertEquals(2, inv(sword));
        player.m_6021_(0.5, 64, 0.5);
        open(FUSION);
        // Replacing the open fusion bench with air closes its menu on the next tick.
        level.m_46597_(FUSION, Blocks.f_50016_.m_49966_());
        start.tick();
        assertSame(player.f_36095_, player.f_36096_);
        assertNull(start.client.f_91080_);
    }

    @Test
    @Order(5)
    void eachFrameFloatsAStoneOverTheFusionBenchAndTheSwordOverTheSocketBench() {
        // With both benches gone, one frame's entity_cutout_no_cull vertex count serves as the
        // baseline.
        level.m_46597_(SOCKET, Blocks.f_50016_.m_49966_());
        level.m_46597_(FUSION, Blocks.f_50016_.m_49966_());
        start.tick();
        RenderLog.clear();
        start.client.frame(0);
        long bare = RenderLog.vertices("entity_cutout_no_cull");
        level.m_46597_(FUSION, ClassesMod.FUSION_BENCH.get().m_49966_());
        start.tick();
        RenderLog.clear();
        start.client.frame(0);
        start.client.frame(0);
        // Two frames with a fusion bench draw 2 × (bare + 4) vertices, so the floating stone costs
        // one quad per frame.
        assertEquals(2 * (bare + 4), RenderLog.vertices("entity_cutout_no_cull"));
        level.m_46597_(FUSION, ClassesMod.SOCKET_BENCH.get().m_49966_());
        start.tick();
        RenderLog.clear();
        start.client.frame(0);
        // A socket bench at the same spot adds more than 100 vertices for the floating sword.
        assertTrue(RenderLog.vertices("entity_cutout_no_cull") > bare + 100);
    }
}
