/*
 * Runs the class powers end to end through a single Start: evolving moves started by weapon or
 * skill key, the cases that refuse or end them, the gunslinger's thirteenth shot, the paladin
 * bash, the move guide, sneaking utility powers, the assassin's shroud, soul hearts, the cleric
 * revive pulse and necromancer graves. The tests run in a fixed order and share one player, world
 * and stored data. Some therefore end by stopping the move or putting a new player in place for
 * the tests after them. The as helper sets class, level, position, weapon and cooldowns so each
 * scenario starts from a known place, and bar reads the last action bar message from the captured
 * output.
 */
package local.sauraclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.RenderLog;

import host.Start;
import local.lifelevels.AdventureData;
import local.saura.DownedManager;
import local.sauraclasses.client.ClassScreen;
import local.sauraclasses.client.EvolutionVisuals;
import local.sauraclasses.client.MoveGuide;

import net.minecraft.client.CameraType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Evolving moves, the move guide, utility powers, soul hearts, the revive pulse and graves, driven through the start. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PowersTest {
    /**
     * All printed output is kept so bar() can search it for action bar messages.
     */
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static Start start;

    @BeforeAll
    static void boot() throws Exception {
        start = new Start(new PrintStream(OUT, true));
    }

    static ServerPlayer p() { return start.player; }
    static CompoundTag data() { return p().getPersistentData(); }
    static long now() { return start.server.m_129783_().m_46467_(); }
    static Evolution.Run run() { return Evolution.run(p()); }
    static String bar() {
        String out = OUT.toString();
        // Skips the 13 characters of the last marker and returns the text up to the next newline;
        // "[action bar] Holy Spark\n" gives "Holy Spark".
        int at = out.lastIndexOf("[action bar] ");
        return out.substring(at + 13, out.indexOf('\n', at));
    }
    /**
     * Renders one frame and joins its texts with "|", so a test can check two labels drawn side by
     * side in one string.
     */
    static String drawn() { return String.join("|", start.client.frame(0).texts); }

    /** The player takes this class at this level and weapon, at the start facing +Z, with no cooldowns left. */
    static void as(Kind kind, int level, String weapon) {
        Profiles.resetChoice(p());
        Profiles.select(p(), kind.ordinal(), false);
        Profiles.get(p()).levels[kind.ordinal()] = level;
        // These keys hold the game times until which the move, the utility power and the raise are
        // refused, so removing them makes all three ready.
        for (String key : new String[] {"SCMoveReady", "SCSkill", "SCRaise"}) data().m_128473_(key);
        p().m_7678_(0.5, 64, 0.5, 0, 0);
        p().m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ForgeRegistries.ITEMS.getValue(ClassesMod.id(weapon))));
        // The null screen keeps a screen from an earlier scenario from taking the next use or key.
        start.client.m_91152_(null);
    }

    /** Right-clicks the held item with the given cooldown key cleared. */
    static void use(String ready) {
        data().m_128473_(ready);
        start.run("use");
    }

    static Zombie zombie(double x, double z) {
        Zombie zombie = EntityType.f_20501_.m_20615_(p().m_9236_());
        zombie.m_7678_(x, 64, z, 0, 0);
        p().m_9236_().m_7967_(zombie);
        return zombie;
    }

    /**
     * The new player is placed at x 0.5, height 64 and the given z. It serves as an ally, a
     * victim, or the original player coming back under its old UUID.
     */
    static ServerPlayer join(UUID id, String name, double z) {
        ServerPlayer player = new ServerPlayer(start.server, start.server.m_129783_(), new GameProfile(id, name));
        player.m_7678_(0.5, 64, z, 0, 0);
        start.server.m_6846_().placeNewPlayer(player);
        return player;
    }

    /**
     * Deals 1000 damage through a source built from the test player, so the death counts as that
     * player's kill in the soul and grave tests.
     */
    static void kill(LivingEntity victim) { victim.m_6469_(p().m_269291_().m_269075_(p()), 1000); }

    @BeforeEach
    void clean() {
        p().m_9236_().m_6443_(Zombie.class, p().m_20191_().m_82400_(64), z -> true).forEach(Zombie::m_146870_);
        if (p().m_6144_()) start.run("sneak");
    }

    @Test
    @Order(1)
    void theWeaponAndTheSkillKeyStartTheTiersMoveWhichRunsItsCourse() {
        // The first-login screen is paged three times and the class shown there is taken for free.
        // The asserts below show that it is the cleric. The staff is then given and hotbar key 2
        // is pressed before use.
        for (String line : new String[] {"click Next >", "click Next >", "click Next >", "click Choose class - Free", "click Close",
                "/give sauraclasses:seraph_staff", "key key.hotbar.2"}) start.run(line);
        Zombie zombie = zombie(0.5, 5.5);
        start.run("use");
        Evolution.Run run = run();
        assertEquals("Holy Spark", bar());
        // The cooldown is set when the move starts: now plus the cleric tier 1 cooldown from
        // MoveBook.
        assertEquals(now() + MoveBook.get(Kind.CLERIC, 1).cooldown(), data().m_128454_("SCMoveReady"));
        assertTrue(EvolutionVisuals.count() > 0);
        start.run("use");
        // A second use while the move runs keeps the same run object instead of starting another.
        assertSame(run, run());
        long shots = Evolution.projectiles;
        start.run("tick 40");
        assertNull(run());
        // After 40 ticks the run is over. A higher projectile count and a hurt zombie ahead along
        // z show that the move fired and hit.
        assertTrue(Evolution.projectiles > shots && zombie.m_21223_() < zombie.m_21233_());
        start.run("key key.sauraclasses.skill");
        // The skill key starts the move as well. stop then ends it so the next test begins with no
        // run.
        assertNotNull(run());
        Evolution.stop(p());
    }

    @Test
    @Order(2)
    void aMoveIsRefusedForAnotherClassOrOnCooldownAndEndsOnMovingChangingClassOrDimensionOrLoggingOut() {
        as(Kind.BERSERKER, 10, "seraph_staff");
        start.run("use");
        // A berserker holding a staff starts nothing, and with the greataxe at level 10 the run is
        // tier 1.
        assertNull(run());
        as(Kind.BERSERKER, 10, "greataxe");
        start.run("use");
        assertEquals(1, run().tier);
        // The tier's dash carries the player forward without ending the move; being moved 10 blocks ends it.
        start.run("tick 10");
        assertTrue(p().m_20189_() > 3 && run() != null);
        p().m_6021_(0.5, 64, 20);
        start.tick();
        assertNull(run());
        start.run("use");
        // Using again right after the move ends is refused, because the cooldown set when the move
        // started is still running.
        assertNull(run());

        // A new berserker move is started, then the class changes to ranger, and one tick is
        // enough for the run to end.
        use("SCMoveReady");
        as(Kind.RANGER, 1, "greataxe");
        start.tick();
        assertNull(run());

        as(Kind.RANGER, 1, "starfall_bow");
        start.run("use");
        // A move started here ends on the tick after the player changes dimension, and the player
        // is then brought back to the start's level.
        p().m_5489_(start.server.m_129880_(Level.f_46429_));
        start.tick();
        assertNull(run());
        p().m_5489_(start.server.m_129783_());
        use("SCMoveReady");
        ServerPlayer old = p();
        // Removing the player from the server ends its run. A new player with the same UUID and
        // name takes its place as start.player and joins the client, and the later tests act on
        // it.
        start.server.m_6846_().remove(old);
        assertNull(Evolution.run(old));
        start.player = join(old.m_20148_(), "Dev", 0.5);
        start.client.join(p());
    }

    @Test
    @Order(3)
    void everyThirteenthBattleMageShotIsDoubledAndCostsFourMana() {
        as(Kind.GUNSLINGER, 1, "elemental_pistol");
        // SCShot 12 makes the next shot the thirteenth. With 3 mana it is refused with a message
        // and no cooldown. With 10 mana it fires the secondary form for 4 mana (10 to 6) and
        // resets the counter to 0.
        data().m_128405_("SCShot", 12);
        data().m_128347_("SCMana", 3);
        start.run("use");
        assertNull(run());
        assertEquals(0, data().m_128454_("SCMoveReady"));
        assertEquals("Not enough mana", bar());
        data().m_128347_("SCMana", 10);
        start.run("use");
        assertTrue(run().secondary);
        assertEquals(6, data().m_128459_("SCMana"));
        assertEquals(0, data().m_128451_("SCShot"));
        Evolution.stop(p());
        use("SCMoveReady");
        // The next shot is a plain one that costs 1 mana (6 to 5) and moves the counter to 1.
        assertFalse(run().secondary);
        assertEquals(5, data().m_128459_("SCMana"));
        assertEquals(1, data().m_128451_("SCShot"));
        Evolution.stop(p());
    }

    @Test
    @Order(4)
    void aLowTierPaladinWithoutTheSwordShieldBashes() {
        // Beside the bash's path but out of the slam's reach.
        as(Kind.PALADIN, 1, "aegis");
        // The zombie at x 1.5, z 1.5 stands one block to the side and one ahead. With the aegis
        // held, the skill key's bash hurts it within 12 ticks.
        Zombie bashed = zombie(1.5, 1.5);
        start.run("key key.sauraclasses.skill");
        start.run("tick 12");
        assertTrue(bashed.m_21223_() < bashed.m_21233_());
        bashed.m_146870_();
        as(Kind.PALADIN, 1, "paladin_sword");
        Zombie missed = zombie(1.5, 1.5);
        start.run("use");
        assertNotNull(run());
        start.run("tick 12");
        // With the sword a move does run, yet a zombie on the same spot keeps full health, so the
        // sword's move is not the bash.
        assertEquals(missed.m_21233_(), missed.m_21223_());
    }

    @Test
    @Order(5)
    void theMoveGuideOpensFromTheClassScreenAndItsButtonsWork() {
        as(Kind.CLERIC, 1, "seraph_staff");
        start.run("key key.sauraclasses.menu");
        start.run("click Evolving moves");
        assertInstanceOf(MoveGuide.class, start.client.f_91080_);
        assertTrue(drawn().contains("Cleric / Priestess - Evolving moves"));
        start.run("click Class >");
        // Class > steps from the cleric to the necromancer, and Next goes to its second page,
        // which holds the level 40-49 tier.
        start.run("click Next");
        String text = drawn();
        assertTrue(text.contains("Necromancer - Evolving moves") && text.contains("Page 2/3") && text.contains("Lv 40-49"), text);
        // Button labels name the current value, so they are clicked by that text. After one click
        // each, the stored detail is 0, shown as Minimal, and the volume is 0.0, shown as 0%.
        start.run("click Spell detail: Full");
        start.run("click Sound: 70%");
        assertEquals(0, RenderOptions.DETAIL.get());
        assertEquals(0.0, RenderOptions.VOLUME.get());
        assertTrue(drawn().contains("Spell detail: Minimal|Sound: 0%"));
        start.run("click Back");
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);
    }

    @Test
    @Order(6)
    void aSneakingRightClickRunsTheClassUtilityPowerWithItsCooldown() {
        // Sneaking is switched on before as() and nothing turns it off inside this test, so every
        // use here runs the utility power and not the move.
        start.run("sneak");
        as(Kind.CLERIC, 1, "seraph_staff");
        p().m_21153_(5);
        start.run("use");
        assertNull(run());
        // At health 5 the cleric's power heals 6, to 11, starts no move and sets a 140 tick
        // cooldown. The second use is refused, so health stays 11.
        assertEquals(11, p().m_21223_());
        assertEquals(now() + 140, data().m_128454_("SCSkill"));
        start.run("use");
        assertEquals(11, p().m_21223_());

        as(Kind.BERSERKER, 1, "greataxe");
        start.run("use");
        assertTrue(p().m_21023_(MobEffects.f_19606_));
        as(Kind.RANGER, 1, "starfall_bow");
        // The zombie at z 6.5 lies ahead along the +Z facing, so the ranger, druid and stormcaller
        // powers reach it.
        Zombie target = zombie(0.5, 6.5);
        start.run("use");
        assertTrue(target.m_21023_(MobEffects.f_19619_));
        as(Kind.DRUID, 1, "grove_staff");
        start.run("use");
        assertTrue(target.m_21023_(MobEffects.f_19597_) && Summons.count(p()) == 1);
        as(Kind.STORMCALLER, 1, "storm_trident");
        start.run("use");
        assertTrue(target.m_21223_() < target.m_21233_());
        as(Kind.ARTIFICER, 1, "forge_hammer");
        start.run("use");
        assertEquals(1, Summons.count(p()));
        // The artificer's power leaves the summon count at 1 and sets a 600 tick cooldown.
        assertEquals(now() + 600, data().m_128454_("SCSkill"));
    }

    @Test
    @Order(7)
    void theAssassinsShroudHidesTheNameTagOnClientsAndWaitsItsCooldown() {
        // The third-person camera makes the client draw the player's own name tag, which RenderLog
        // records each frame.
        start.client.f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
        start.run("sneak");
        as(Kind.ASSASSIN, 1, "daggers");
        RenderLog.clear();
        start.client.frame(0);
        assertTrue(RenderLog.NAME_TAGS.contains("Dev"));
        start.run("use");
        long shroud = data().m_128454_("SCShroud");
        // The shroud ends 300 ticks after the use and is ready again 900 ticks after that, 1200
        // ticks after the use in all.
        assertEquals(now() + 300, shroud);
        assertEquals(shroud + 900, data().m_128454_("SCShroudReady"));
        start.tick();
        RenderLog.clear();
        start.client.frame(0);
        assertFalse(RenderLog.NAME_TAGS.contains("Dev"));
        start.run("use");
        // A use during the shroud is refused, so its end time stays where it was.
        assertEquals(shroud, data().m_128454_("SCShroud"));
        // The camera goes back to first person so later frames are drawn the usual way.
        start.client.f_91066_.cameraType = CameraType.FIRST_PERSON;
    }

    @Test
    @Order(8)
    void aBerserkersKillsGiveSoulHeartsThatDrainOldestFirstAndExpire() {
        as(Kind.BERSERKER, 1, "greataxe");
        kill(zombie(0.5, 3.5));
        start.run("tick 20");
        kill(zombie(0.5, 3.5));
        // Two kills 20 ticks apart give 4 absorption, 2 each, stored as two entries in SCSouls.
        assertEquals(4, p().m_6103_());
        // The list is read as compound tags (type 10). Entry 1 is the newer soul, and its expiry
        // is kept to check which soul survives.
        long newest = data().m_128437_("SCSouls", 10).m_128728_(1).m_128454_("Expires");
        start.run("tick 20");
        // One soul heart is counted per 2 absorption, so 4 shows as 2.
        assertEquals(2, ClassScreen.STATE.m_128451_("SoulHearts"));
        assertTrue(drawn().contains("Soul hearts: 2"));

        Zombie hitter = zombie(0.5, 1.5);
        hitter.m_7327_(p());
        hitter.m_146870_();
        // One zombie hit takes absorption below 2, so the older soul is used up first.
        assertTrue(p().m_6103_() < 2);
        start.run("tick 20");
        ListTag souls = data().m_128437_("SCSouls", 10);
        assertEquals(1, souls.size());
        assertEquals(newest, souls.m_128728_(0).m_128454_("Expires"));
        assertEquals(p().m_6103_(), souls.m_128728_(0).m_128457_("Amount"));
        // Setting the expiry to now makes the last soul run out at the next check, which empties
        // the list and the absorption.
        souls.m_128728_(0).m_128356_("Expires", now());
        start.run("tick 20");
        assertEquals(0, data().m_128437_("SCSouls", 10).size());
        assertEquals(0, p().m_6103_());
        // Eleven souls hold 22 absorption, and the HUD counts them up to half the max health.
        for (int i = 0; i < 11; i++) kill(zombie(0.5, 3.5));
        start.run("tick 20");
        // 22 absorption would be 11 hearts, but the count stops at 10.
        assertEquals(10, ClassScreen.STATE.m_128451_("SoulHearts"));
        // The souls are cleared so later tests start with no absorption.
        Powers.clearSouls(p());
    }

    @Test
    @Order(9)
    void aDyingClericsPulseRevivesDownedAlliesOnceEveryTwoMinutesAndDyingEndsTheMove() {
        as(Kind.CLERIC, 1, "seraph_staff");
        // SCRevive is removed so the pulse is ready.
        data().m_128473_("SCRevive");
        ServerPlayer ally = join(UUID.randomUUID(), "Ally", 4.5);
        AdventureData.get(start.server).party(p().m_20148_(), ally.m_20148_());
        AdventureData.get(start.server).party(ally.m_20148_(), ally.m_20148_());
        DownedManager.down(ally);
        Zombie zombie = zombie(0.5, 1.5);
        p().m_21153_(1);
        zombie.m_7327_(p());
        // At 1 health the zombie's hit would kill the cleric. Instead the pulse sets health to 70%
        // of max, stands the downed ally up and blocks another pulse for 2400 ticks, two minutes
        // at 20 ticks a second.
        assertEquals(p().m_21233_() * 0.7f, p().m_21223_(), 1e-4);
        assertFalse(DownedManager.isDowned(ally));
        assertEquals(now() + 2400, data().m_128454_("SCRevive"));
        start.server.m_6846_().remove(ally);

        start.run("tick 60");
        use("SCMoveReady");
        p().m_21153_(1);
        p().f_19802_ = 0; // the zombie's own swings in those 60 ticks may have left hurt frames
        zombie.m_7327_(p());
        // Sixty ticks later the pulse is still waiting, so the same hit kills the player during a
        // running move, and the next tick finds the run gone.
        assertFalse(p().m_6084_());
        start.tick();
        assertNull(run());
        // The player returned from the player list replaces the dead one and joins the client, so
        // the later tests have a living player.
        start.player = start.server.m_6846_().m_11236_(p(), false);
        start.client.join(p());
    }

    @Test
    @Order(10)
    void aNecromancerSeesGravesAndRaisesThemOnceWithinTheLimitAndTheLevelRule() {
        as(Kind.NECROMANCER, 1, "gravecaller");
        kill(zombie(0.5, 4.5));
        start.run("tick 20");
        // The killed zombie leaves a grave. The necromancer sees it as particles one block above
        // the death spot, at 0.5, 65, 4.5.
        assertTrue(p().m_9236_().particles.stream().anyMatch(r -> r.x() == 0.5 && r.y() == 65 && r.z() == 4.5));
        start.run("sneak");
        start.run("use");
        assertEquals(1, Summons.count(p()));
        use("SCRaise");
        // Raising again fails because no grave is left in view.
        assertEquals("Look at a green grave marker within 32 blocks.", bar());

        kill(zombie(0.5, 4.5));
        // Two more summons held for 600 ticks fill the limit, so raising the new grave is refused.
        for (int i = 0; i < 2; i++) Summons.spawn(p(), "minecraft:zombie", new CompoundTag(), .6f, 1.95f, 20, 4, 600, "Held");
        use("SCRaise");
        assertEquals("Your summon limit is reached.", bar());
        // The held summons and the zombie's grave run out, so only the player's grave is left.
        start.run("tick 620");

        ServerPlayer other = join(UUID.randomUUID(), "Other", 4.5);
        Profiles.select(other, Kind.RANGER.ordinal(), false);
        // A ranger player killed 4.5 blocks ahead leaves a player's grave.
        kill(other);
        start.server.m_6846_().remove(other);
        Profiles.get(p()).levels[Kind.NECROMANCER.ordinal()] = 99;
        use("SCRaise");
        // At level 99 the player's grave cannot be raised and at level 100 it can, as the summon
        // count shows.
        assertEquals(0, Summons.count(p()));
        Profiles.get(p()).levels[Kind.NECROMANCER.ordinal()] = 100;
        use("SCRaise");
        assertEquals(1, Summons.count(p()));
    }
}
