/*
 * Runs ordered tests on one host: a player with class 0 claims an ore quest needing 8 of each
 * assigned material, then crafts class gear at the workbench. inv and stored count an item across
 * the player's inventory and the expanded storage slots, and only clears both before giving stacks
 * through the host's /give. Order matters: test 2 relies on the gold that test 1 leaves in
 * inventory and storage, and on the quest not yet being claimed. The downed case runs last,
 * because nothing in it gets the player up again.
 */
package local.sauraclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import host.Start;
import local.saura.DownedManager;
import local.saura.ExpandedData;
import local.saura.SauraStorage;
import local.sauraclasses.client.ClassScreen;
import local.sauraclasses.client.WorkbenchScreen;
import local.sauraclasses.rpg.PlayerProgress;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The ore quest and the gear workshop, driven through the host's start. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WorkshopTest {
    /**
     * Collects host output so the tests can search it for chat lines.
     */
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static Start start;
    static Item solarium, lightforge, skyiron, gold;

    @BeforeAll
    static void boot() throws Exception {
        start = new Start(new PrintStream(OUT, true));
        start.tick();
        // Class 0 without a free switch; the Paladin rows in the workshop test follow from it.
        Profiles.select(start.player, 0, false);
        solarium = item("fantasyoregarden:solarium_material");
        lightforge = item("fantasyoregarden:lightforge_material");
        skyiron = item("fantasyoregarden:skyiron_material");
        gold = item("minecraft:gold_ingot");
    }

    static Item item(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }

    /**
     * The player's expanded storage; stored and only read or clear its first ExpandedData.SLOTS
     * slots.
     */
    static SauraStorage storage() { return ExpandedData.get(start.player).player(start.player); }

    /**
     * Sums stack sizes over every inventory slot that holds the item.
     */
    static int inv(Item item) {
        int n = 0;
        for (int i = 0; i < start.player.m_150109_().m_6643_(); i++)
            if (start.player.m_150109_().m_8020_(i).m_150930_(item)) n += start.player.m_150109_().m_8020_(i).m_41613_();
        return n;
    }

    static int stored(Item item) {
        int n = 0;
        for (int i = 0; i < ExpandedData.SLOTS; i++) if (storage().m_8020_(i).m_150930_(item)) n += storage().m_8020_(i).m_41613_();
        return n;
    }

    /** Empties inventory and storage, then gives these "id count" stacks with the host's /give. */
    static void only(String... gives) {
        for (int i = 0; i < start.player.m_150109_().m_6643_(); i++) start.player.m_150109_().m_6836_(i, ItemStack.f_41583_);
        for (int i = 0; i < ExpandedData.SLOTS; i++) storage().m_6836_(i, ItemStack.f_41583_);
        for (String give : gives) start.run("/give " + give);
    }

    /** One line, then a tick: the server takes one class action per player per tick. */
    static void act(String line) {
        start.run(line);
        start.tick();
    }

    /**
     * Joins a client frame's texts with " | ", so assertions can match neighbouring labels in
     * order.
     */
    static String screen() { return String.join(" | ", start.client.frame(0).texts); }

    /**
     * Crafted gear lands in the inventory, so inv counts it.
     */
    static int crafted(String id) { return inv(ClassesMod.GEAR.get(id).get()); }

    @Test
    @Order(1)
    void aClaimShortOfAnyMaterialTakesNothing() {
        only("fantasyoregarden:solarium_material 8", "fantasyoregarden:lightforge_material 8", "fantasyoregarden:skyiron_material 8", "minecraft:gold_ingot 3");
        // Storage holds 4 gold and the inventory 3, so gold totals 7, one short of 8. Nothing is
        // taken from either.
        storage().m_6836_(100, new ItemStack(gold, 4));
        act("click Claim ore quest");
        assertTrue(OUT.toString().contains("[chat] Collect 8 of each assigned material first."));
        assertEquals(24, inv(solarium) + inv(lightforge) + inv(skyiron));
        assertEquals(3, inv(gold));
        assertEquals(4, stored(gold));
        // A refused claim changes neither the quest flag nor the level.
        assertFalse(Profiles.get(start.player).quest[0]);
        assertEquals(1, PlayerProgress.get(start.player).level);
    }

    @Test
    @Order(2)
    void claimingTakesEightOfEachFromInventoryFirstAndPaysOnce() {
        // Storage gold becomes 4 + 2 = 6, and with 3 in inventory that makes 9. The inventory
        // gives its 3 first and storage the other 5, leaving 1 stored.
        storage().m_6836_(101, new ItemStack(gold, 2));
        act("click Claim ore quest");
        assertEquals(0, inv(solarium) + inv(lightforge) + inv(skyiron) + inv(gold));
        assertEquals(1, stored(gold));
        assertTrue(Profiles.get(start.player).quest[0]);
        assertEquals(2, PlayerProgress.get(start.player).level);
        // Paid once: level 2 with 50 xp.
        assertEquals(50, PlayerProgress.get(start.player).xp);
        assertTrue(screen().contains("Ore quest complete | Solarium: 0 / 8"));

        // A second claim takes and pays nothing.
        start.run("/give fantasyoregarden:solarium_material 8");
        act("/give fantasyoregarden:lightforge_material 8");
        act("click Claim ore quest");
        assertEquals(16, inv(solarium) + inv(lightforge));
        // Because the quest flag is already set, the 16 given materials stay and xp is unchanged.
        assertEquals(50, PlayerProgress.get(start.player).xp);
        assertTrue(screen().contains("Solarium: 8 / 8"));
    }

    @Test
    @Order(3)
    void theWorkshopListsTheClassRowsAndCraftsTheSelectedOne() {
        // 5 solarium against the chestplate's cost of 4 leaves the 1 checked after crafting.
        only("fantasyoregarden:solarium_material 5", "fantasyoregarden:lightforge_material 2", "fantasyoregarden:skyiron_material 1", "minecraft:gold_ingot 1");
        act("click Gear");
        assertInstanceOf(WorkbenchScreen.class, start.client.f_91080_);
        assertTrue(screen().contains("Paladin Helmet | Paladin Chestplate | Paladin Leggings | Paladin Boots | Aegis | Paladin Sword | Craft"));
        start.run("click Paladin Chestplate");
        // Each cost reads "have / need".
        assertTrue(screen().contains("Solarium: 5 / 4 | Lightforge: 2 / 2 | Skyiron: 1 / 1 | Gold Ingot: 1 / 1"));
        act("click Craft selected equipment");
        assertEquals(1, crafted("paladin_chestplate"));
        assertEquals(1, inv(solarium));
        assertEquals(0, inv(lightforge) + inv(skyiron) + inv(gold));
        for (ItemStack stack : start.player.m_150109_().f_35974_)
            if (stack.m_150930_(ClassesMod.GEAR.get("paladin_chestplate").get())) assertEquals(1, stack.m_41783_().m_128451_("ClassLevel"));
        assertTrue(screen().contains("Solarium: 1 / 4 | Lightforge: 0 / 2"));
        // click returning false shows the Craft control no longer responds once the costs are
        // unmet.
        assertFalse(start.client.f_91067_.click("Craft selected equipment"));
        start.run("click Back to classes");
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);
    }

    @Test
    @Order(4)
    void craftingChecksRowClassCostsAndThePlayerBeforeTaking() {
        ServerPlayer player = start.player;
        only("fantasyoregarden:solarium_material 4", "fantasyoregarden:lightforge_material 3", "fantasyoregarden:skyiron_material 2", "minecraft:gold_ingot 1");
        // Row = Selected * 6 + slot: row 6 is the Assassin's helmet, refused for a Paladin though the Paladin helmet's costs are met.
        ClassScreen.send(6, 6);
        start.tick();
        assertEquals(0, crafted("paladin_helmet") + crafted("assassin_helmet"));
        // Paladin sword (row 5) is one gold short: nothing of its costs is taken.
        ClassScreen.send(6, 5);
        start.tick();
        assertEquals(0, crafted("paladin_sword"));
        // 4 + 3 + 2 + 1 = 10 still held: every cost is checked before any is taken.
        assertEquals(10, inv(solarium) + inv(lightforge) + inv(skyiron) + inv(gold));
        // Dead or without a class: nothing is taken or given.
        start.run("/give minecraft:gold_ingot 1");
        // Health is 0 only while the packet is sent and is restored before the tick. Then
        // resetChoice leaves no class for the second try.
        player.m_21153_(0);
        ClassScreen.send(6, 5);
        player.m_21153_(player.m_21233_());
        start.tick();
        Profiles.resetChoice(player);
        ClassScreen.send(6, 5);
        start.tick();
        assertEquals(0, crafted("paladin_sword"));
        // 11 is the earlier 10 plus the gold given above, untouched by both attempts.
        assertEquals(11, inv(solarium) + inv(lightforge) + inv(skyiron) + inv(gold));

        // Druid: the chestplate's three emerald costs (2 + 1 + 1) merge into one of 4.
        Profiles.select(player, Kind.DRUID.ordinal(), false);
        only("fantasyoregarden:terralith_material 4", "minecraft:emerald 3");
        ClassScreen.send(7, 0);
        start.tick();
        start.run("click Druid Chestplate");
        assertTrue(screen().contains("Terralith: 4 / 4 | Emerald: 3 / 4 | Druid Helmet"));
        // Row 43 is the Druid chestplate. With 3 emeralds against the merged cost of 4 nothing is
        // crafted; one more emerald makes 4, and the craft takes all of them.
        ClassScreen.send(6, 7 * 6 + 1);
        start.tick();
        assertEquals(0, crafted("druid_chestplate"));
        start.run("/give minecraft:emerald 1");
        ClassScreen.send(6, 7 * 6 + 1);
        start.tick();
        assertEquals(1, crafted("druid_chestplate"));
        assertEquals(0, inv(item("minecraft:emerald")));

        // Downed: refused (last, as nothing here gets a player up again).
        start.run("/give fantasyoregarden:terralith_material 4");
        start.run("/give minecraft:emerald 4");
        // Downed, the craft is refused: the chestplate count stays 1 and the 4 emeralds given are
        // kept.
        DownedManager.down(player);
        ClassScreen.send(6, 7 * 6 + 1);
        start.tick();
        assertEquals(1, crafted("druid_chestplate"));
        assertEquals(4, inv(item("minecraft:emerald")));
    }
}
