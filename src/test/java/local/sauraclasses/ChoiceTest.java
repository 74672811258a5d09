/*
 * Checks class choice end to end through one host started without a player class, so the class
 * screen is already open when test 1 begins. The five ordered tests share the player's profile:
 * test 1 leaves no class, test 2 picks one, test 3 spends the free switch, test 4 drinks the brew
 * back to no class, and test 5 relies on that empty start. The two unordered tests run after them
 * under JUnit's default order. One uses a separate name-based profile; the other selects a class
 * if none is set.
 */
package local.sauraclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import host.Start;
import local.saura.DownedManager;
import local.sauraclasses.client.ClassScreen;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;

/** Choosing a class, the free switch, the reset brew, Close/Disconnect, saved profiles and the workbench blocks. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ChoiceTest {
    static Start start;

    @BeforeAll
    static void boot() throws Exception {
        start = new Start(new PrintStream(new ByteArrayOutputStream(), true));
    }

    /**
     * Joins every text drawn in one frame with "|", so neighbouring labels can be matched
     * together, as in "10 / 10|Stormcaller".
     */
    static String shown() {
        return String.join("|", start.client.frame(0).texts);
    }

    /** A typed click, then one tick so the next packet passes the server's one-per-tick gate. */
    static void click(String label) {
        // click() returns false when no element carries that label, and the label becomes the
        // failure message.
        assertTrue(start.client.f_91067_.click(label), label);
        start.tick();
    }

    /**
     * Returns the server-side profile for the player. Tests read its fields after each click.
     */
    static Profiles.Profile profile() {
        return Profiles.get(start.player);
    }

    @Test
    @Order(1)
    void escapeDoesNothingAndDisconnectShowsBeforeAClassThenCloseLeaves() {
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);
        // Escape does not close the class screen while no class is chosen.
        start.client.f_91068_.tap(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);
        assertTrue(shown().contains("Disconnect"));
        // Without a class the screen offers Disconnect, and Close is absent, so click() returns
        // false.
        assertFalse(start.client.f_91067_.click("Close"));

        // Selects on the server, then ticks so the client sees the new class before Close is
        // looked for.
        Profiles.select(start.player, 0, false);
        start.tick();
        click("Close");
        assertNull(start.client.f_91080_);
        // Clearing the class again reopens the class screen for test 2.
        Profiles.resetChoice(start.player);
        start.tick();
    }

    @Test
    @Order(2)
    void browsingWrapsAndTheFirstPickIsFreeAndResetsPowers() {
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);
        // Browsing wraps both ways: Previous from entry 1 goes to 10, and Next from 10 returns to
        // 1.
        click("< Previous");
        assertTrue(shown().contains("10 / 10|Stormcaller"));
        click("Next >");
        assertTrue(shown().contains("1 / 10|Paladin"));
        // Entry 6, shown as Battle Mage, is Kind.GUNSLINGER, as the selected ordinal checked below
        // shows.
        for (int i = 0; i < 5; i++) click("Next >");
        assertTrue(shown().contains("6 / 10|Battle Mage"));

        // A summon of another class is dismissed when the class is chosen.
        SoulCompanion soul = CombatEntities.SOUL.get().m_20615_(start.player.m_9236_());
        soul.m_7678_(3, 64, 3, 0, 0);
        start.player.m_9236_().m_7967_(soul);
        SummonLedger.get(start.server).leases.put(soul.m_20148_(), new SummonLedger.Lease(start.player.m_20148_(), Long.MAX_VALUE, 0));

        // The first choice costs nothing, grants the free switch, fills mana to its maximum,
        // removes the summon and drops its lease.
        click("Choose class - Free");
        assertEquals(Kind.GUNSLINGER.ordinal(), profile().selected);
        assertTrue(profile().freeSwitch);
        assertTrue(shown().contains("Active class"));
        assertEquals(Powers.maxMana(start.player), Powers.mana(start.player));
        assertTrue(soul.m_213877_());
        assertFalse(SummonLedger.get(start.server).leases.containsKey(soul.m_20148_()));
    }

    @Test
    @Order(3)
    void theFreeSwitchAsksCanBeCancelledWorksOnceThenNeedsTheBrew() {
        // On the Battle Mage (6 / 10), browse to the Astral Ranger.
        click("Next >");
        // The free switch asks for confirmation first, and Cancel leaves both the class and the
        // switch unchanged.
        click("Use free class switch");
        assertTrue(shown().contains("Use your one free switch?|Switch to Astral Ranger."));
        click("Cancel");
        assertEquals(Kind.GUNSLINGER.ordinal(), profile().selected);
        assertTrue(profile().freeSwitch);

        click("Use free class switch");
        // Confirming moves to Ranger and spends the switch.
        click("Confirm free switch");
        assertEquals(Kind.RANGER.ordinal(), profile().selected);
        assertFalse(profile().freeSwitch);
        assertTrue(shown().contains("Active class"));

        click("Next >");
        // Once the switch is gone, the next entry's button only opens the brew hint, and Back
        // returns to the entry.
        click("Class Reset Brew needed");
        assertTrue(shown().contains("Craft a Class Reset Brew"));
        click("Back");
        assertTrue(shown().contains("Class Reset Brew needed"));

        // The server refuses a second switch however the client asks.
        ClassScreen.send(2, Kind.DRUID.ordinal());
        start.tick();
        assertEquals(Kind.RANGER.ordinal(), profile().selected);
    }

    @Test
    @Order(4)
    void drinkingTheBrewResetsTheChoiceAndAPlayerWithNoClassKeepsIt() {
        // Closes the screen so the keys and use command act on the world.
        start.client.m_91152_(null);
        start.run("/give sauraclasses:class_reset_brew 2");
        start.run("key key.hotbar.2");
        assertSame(ClassesMod.RESET_BREW.get(), start.player.m_21205_().m_41720_());
        start.run("use");
        // The brew drinks for 32 ticks, so after 31 the class is still Ranger and the reset lands
        // on the 32nd.
        start.run("tick 31");
        assertEquals(Kind.RANGER.ordinal(), profile().selected);
        start.run("tick 1");
        assertEquals(-1, profile().selected);
        // The reset used one of the two brews and reopened the class screen with the free first
        // pick.
        assertEquals(1, start.player.m_21205_().m_41613_());
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);
        assertTrue(shown().contains("Choose class - Free"));

        // With no class, resetChoice fails, so drinking for 40 ticks leaves the count at 1.
        start.run("use");
        start.run("tick 40");
        assertEquals(1, start.player.m_21205_().m_41613_());
        assertEquals(-1, profile().selected);
    }

    @Test
    @Order(5)
    void selectAndResetChoiceRules() {
        ServerPlayer player = start.player;
        // At this point the player has no class, so there is nothing to reset.
        assertFalse(Profiles.resetChoice(player));
        // Class indexes outside 0 to 9 are refused.
        assertFalse(Profiles.select(player, -1, false));
        assertFalse(Profiles.select(player, 10, false));

        // A fresh player outside the level, put into the downed state, can neither select a class
        // nor reset one that was set directly on its profile.
        ServerPlayer downed = new ServerPlayer(start.server, start.server.m_129783_(), new GameProfile(UUID.randomUUID(), "Downed"));
        DownedManager.down(downed);
        assertFalse(Profiles.select(downed, 2, false));
        Profiles.get(downed).selected = 2;
        assertFalse(Profiles.resetChoice(downed));
        assertEquals(2, Profiles.get(downed).selected);

        profile().freeSwitch = true;
        // With no class set, select(2, false) succeeds as the first pick. select(2, true) on the
        // same class also succeeds and leaves the free switch unspent. select(3, false) is refused
        // because a class is set and no switch is being used.
        assertTrue(Profiles.select(player, 2, false));
        assertTrue(Profiles.select(player, 2, true));
        assertTrue(profile().freeSwitch);
        assertFalse(Profiles.select(player, 3, false));
        assertEquals(2, profile().selected);
    }

    @Test
    void savedProfilesRoundTripAndLoadingClamps() {
        // The profile for a name-based UUID is edited directly and then saved.
        Profiles.Profile saved = Profiles.data(start.server).get(UUID.nameUUIDFromBytes("Saved".getBytes()));
        saved.selected = 3;
        saved.freeSwitch = false;
        saved.codex = true;
        saved.levels[2] = 57;
        saved.xp[3] = 1234;
        saved.quest[9] = true;
        DimensionDataStorage storage = start.server.m_129783_().m_8895_();
        // Saves the data storage and reloads it, so the profile is read back as a new object.
        storage.m_78151_();
        storage.reload();
        Profiles.Profile loaded = Profiles.data(start.server).get(UUID.nameUUIDFromBytes("Saved".getBytes()));
        assertNotSame(saved, loaded);
        // Round-tripping is judged by comparing the two save() tags.
        assertEquals(saved.save(), loaded.save());

        // The entry has an out-of-range Selected, only three Levels and two XP values, one of them
        // negative.
        CompoundTag entry = new CompoundTag();
        entry.m_128405_("Selected", 12);
        entry.m_128385_("Levels", new int[] {0, 250, 40});
        entry.m_128385_("XP", new int[] {-5, 7});
        // The copy is taken before the UUID is added, so the bare entry has none and loading drops
        // it, leaving one player.
        CompoundTag bare = entry.m_6426_();
        entry.m_128362_("UUID", UUID.nameUUIDFromBytes("Clamped".getBytes()));
        ListTag players = new ListTag();
        players.add(entry);
        players.add(bare);
        CompoundTag file = new CompoundTag();
        file.m_128365_("Players", players);
        Profiles data = Profiles.load(file);
        assertEquals(1, data.players.size());
        Profiles.Profile clamped = data.players.get(UUID.nameUUIDFromBytes("Clamped".getBytes()));
        assertEquals(-1, clamped.selected);
        // Levels pad to ten with 1: 0 becomes 1, 250 clamps to 100, 40 stays.
        assertArrayEquals(new int[] {1, 100, 40, 1, 1, 1, 1, 1, 1, 1}, clamped.levels);
        // XP -5 clamps to 0. A missing free-switch value loads as true, and Selected 12 becomes
        // -1.
        assertEquals(0, clamped.xp[0]);
        assertEquals(7, clamped.xp[1]);
        assertTrue(clamped.freeSwitch);
    }

    @Test
    void workbenchBlocksPointToTheGearTab() {
        // Ensures a class is selected whichever tests ran before this one.
        if (profile().selected < 0) Profiles.select(start.player, 0, false);
        for (String block : new String[] {"armor_workbench", "weapons_workbench"}) {
            // Marks where this block's message will appear in the list.
            int before = start.player.messages.size();
            start.player.m_284548_().m_46597_(new BlockPos(4, 64, 4),
                    net.minecraftforge.registries.ForgeRegistries.BLOCKS.getValue(ClassesMod.id(block)).m_49966_());
            start.run("use 4 64 4");
            assertEquals("Open Classes > Gear to craft equipment.", start.player.messages.get(before).text().getString());
        }
    }
}
