/*
 * Boots one host shared by every test, makes the player a Necromancer, gives enough experience to
 * learn ten skill ids, and binds Decoy, Spirit Wolf and Bone Guard to slots 0, 1 and 2. The tests
 * then check soul companions against the summon ledger, owner following, targeting, expiry, graves
 * and riding. ask sends a skill packet and ticks once, so the server has acted before the caller
 * checks. cast clears the spell's cooldown keys first, so repeated casts in one test are not
 * refused. Before each test, fresh discards every soul that souls finds and resets class, level,
 * position and facing, so counts never carry over between tests.
 */
package local.sauraclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import host.Start;
import local.sauraclasses.client.ClassScreen;
import local.sauraclasses.rpg.SkillNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Summoning skills, soul companions, the summon ledger, graves and riding, driven through the host's start. */
class SummonsTest {
    /**
     * One host for the whole class; tests share its world and player and rely on fresh to reset
     * them.
     */
    static Start start;

    @BeforeAll
    static void boot() throws Exception {
        // Output goes to a discarded buffer, because these tests read game state rather than chat.
        start = new Start(new PrintStream(new ByteArrayOutputStream(), true));
        // The class packet only takes effect after the tick that follows it.
        ClassScreen.send(1, Kind.NECROMANCER.ordinal());
        start.tick();
        start.run("/sauraclasses xp Dev 100000");
        // Decoy (64), Spirit Wolf (72) and Bone Guard (81) with the skills before them, bound to slots 1-3.
        for (int skill : new int[] {60, 61, 62, 63, 64, 70, 71, 72, 80, 81}) ask(1, skill, 0);
        // Action 2 binds a skill to a slot: index is the slot and value is the skill id. cast's
        // slot and skill arguments must match this mapping.
        ask(2, 0, 64);
        ask(2, 1, 72);
        ask(2, 2, 81);
        start.player.m_150110_().f_35937_ = true;
    }

    @BeforeEach
    void fresh() {
        // Removes every soul an earlier test left behind; the tick after lets the removals take
        // effect before the profile is reset.
        for (SoulCompanion soul : souls()) soul.m_146870_();
        start.tick();
        // The class is restored because some tests switch to Druid. Level 1 undoes the riding
        // test's level 100.
        Profiles.get(start.player).selected = Kind.NECROMANCER.ordinal();
        Profiles.get(start.player).levels[Kind.NECROMANCER.ordinal()] = 1;
        // Back at the origin with fixed facing, so later positions are measured from here, such as
        // the wolf starting at x 1.5 or graves at z 6.5 in front.
        start.player.m_6021_(0.5, 64, 0.5);
        start.player.m_146922_(0);
        start.player.m_146926_(0);
    }

    /**
     * Every skill packet is followed by one tick, so its result is visible to the next assertion.
     */
    static void ask(int action, int index, int value) {
        SkillNetwork.send(action, index, value);
        start.tick();
    }

    static List<SoulCompanion> souls() {
        List<SoulCompanion> all = new ArrayList<>();
        // Scans every loaded level, because a companion follows its owner into the Nether. The box
        // spans 20000 blocks across and 2000 blocks vertically around the origin.
        for (ServerLevel level : start.server.m_129785_())
            all.addAll(level.m_6443_(SoulCompanion.class, new AABB(-1e4, -1e3, -1e4, 1e4, 1e3, 1e4), e -> true));
        return all;
    }

    /** Casts the spell in a slot (0 Decoy, 1 Spirit Wolf, 2 Bone Guard) with its cooldowns over; the newest soul. */
    static SoulCompanion cast(int slot, int skill) {
        // Removing the per-skill cooldown key and the global cast key allows the same spell to be
        // cast again at once. Without this, the repeated casts in atMostThreeLiveAtOnce would be
        // refused and the cap would go untested.
        start.player.getPersistentData().m_128473_("RpgCooldown" + skill);
        start.player.getPersistentData().m_128473_("RpgGlobalCast");
        ask(3, slot, 0);
        List<SoulCompanion> all = souls();
        // The last soul found is taken as the newest; null when the cast produced nothing.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    static <T extends LivingEntity> T mob(EntityType<T> type, double x, double z) {
        // Created in the player's current level at height 64 and added to it, so it is live for
        // targeting and kills.
        T mob = type.m_20615_(start.player.m_9236_());
        mob.m_7678_(x, 64, z, 0, 0);
        start.player.m_9236_().m_7967_(mob);
        return mob;
    }

    static SummonLedger ledger() {
        // Fetched on each use, so the ledger test sees the state after its storage reload.
        return SummonLedger.get(start.server);
    }

    @Test
    void aSummonImitatesItsSourceIsTamedAndGetsItsAttributesHealthAndDamage() {
        SoulCompanion wolf = cast(1, 72);
        assertEquals(1, souls().size());
        assertSame(CombatEntities.SOUL.get(), wolf.m_6095_());
        assertEquals("minecraft:wolf", wolf.sourceType());
        // The 0.8 width and height copy the wolf source rather than a fixed soul size.
        assertEquals(0.8f, wolf.m_20205_());
        assertEquals(0.8f, wolf.m_20206_());
        assertTrue(wolf.m_21824_());
        assertEquals(start.player.m_20148_(), wolf.m_21805_());
        // Checked at level 1, set by fresh: speed 0.30, follow range 32, health 30 and damage 4.
        assertEquals(0.30, wolf.m_21133_(Attributes.f_22279_), 1e-9);
        assertEquals(32, wolf.m_21133_(Attributes.f_22277_), 1e-9);
        assertEquals(30, wolf.m_21233_());
        assertEquals(30, wolf.m_21223_());
        assertEquals(4, wolf.m_21133_(Attributes.f_22281_), 1e-9);
        assertEquals("Spirit Wolf | Dev", wolf.m_7755_().getString());
        assertEquals(1.5, wolf.f_19854_, 1e-6); // placed beside the owner: where its first tick began, as it may stroll off in that tick
        assertEquals(1, Summons.count(start.player));
        // The client's copy has the synced source and size.
        start.tick();
        // The client looks the entity up by the server's id; this needs the tick above to deliver
        // the spawn.
        Entity seen = start.client.f_91073_.m_6815_(wolf.m_19879_());
        assertEquals("minecraft:wolf", ((SoulCompanion) seen).sourceType());
        assertEquals(0.8f, seen.m_20206_());
    }

    @Test
    void atMostThreeLiveAtOnce() {
        // Two wolves and a guard make three. The fourth cast leaves the live count at three.
        cast(1, 72);
        cast(2, 81);
        cast(1, 72);
        assertEquals(3, Summons.count(start.player));
        cast(2, 81);
        assertEquals(3, souls().size());
    }

    @Test
    void itFollowsTeleportsAndCrossesDimensionsWithItsOwner() {
        SoulCompanion bone = cast(2, 81);
        // A block is placed near the spot 40 blocks away; within 10 ticks the guard must be beside
        // the owner there.
        start.player.m_9236_().m_46597_(new BlockPos(42, 63, 0), Blocks.f_50069_.m_49966_());
        start.player.m_6021_(40.5, 64, 0.5);
        start.run("tick 10");
        assertTrue(bone.m_20280_(start.player) < 9);

        ServerLevel nether = start.server.m_129880_(Level.f_46429_);
        // The same soul, with the same UUID, must arrive in the Nether rather than a new one, and
        // the ledger still counts one.
        start.player.m_5489_(nether);
        start.run("tick 10");
        List<SoulCompanion> all = souls();
        assertEquals(1, all.size());
        assertSame(nether, all.get(0).m_9236_());
        assertTrue(all.get(0).m_20280_(start.player) < 9);
        assertEquals(bone.m_20148_(), all.get(0).m_20148_());
        assertEquals(1, Summons.count(start.player));
        // Back to the overworld, because later tests share this player.
        start.player.m_5489_(start.server.m_129783_());
    }

    @Test
    void itAttacksOnlyEnemiesThroughItsOwnersHits() {
        SoulCompanion bone = cast(2, 81);
        // A soul whose owner is a random UUID, so it belongs to someone else. The owner hits it,
        // and the guard must not take it as a target.
        SoulCompanion stranger = Summons.spawn(start.player, "minecraft:zombie", new CompoundTag(), .6f, 1.9f, 20, 4, 400, "x");
        stranger.m_21816_(UUID.randomUUID());
        stranger.m_6021_(-1.5, 64, 0.5);
        start.player.m_5706_(stranger);
        start.run("tick 20");
        assertNotSame(stranger, bone.m_5448_());
        // The zombie is spawned about 6 blocks away with no hit from the owner; within 40 ticks
        // the guard targets and damages it, and the damage is credited to the player.
        Zombie zombie = mob(EntityType.f_20501_, 4.5, 4.5);
        start.run("tick 40");
        assertSame(zombie, bone.m_5448_());
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        assertSame(start.player, zombie.m_21188_());
        // Removed by hand, because the world outlives the test.
        zombie.m_146870_();
    }

    @Test
    void itDespawnsWhenItsTimeRunsOutOrItsOwnersClassNoLongerMatches() {
        SoulCompanion wolf = cast(1, 72);
        // The wolf is still present 290 ticks after the cast and gone by 310, so its lifetime ends
        // in between. Its ledger lease goes with it.
        start.run("tick 290");
        assertFalse(wolf.m_213877_());
        start.run("tick 20");
        assertTrue(wolf.m_213877_());
        assertFalse(ledger().leases.containsKey(wolf.m_20148_()));

        SoulCompanion bone = cast(2, 81);
        // Changing the profile field directly is enough: within 10 ticks the guard sees that its
        // owner's class no longer matches and is removed.
        Profiles.get(start.player).selected = Kind.DRUID.ordinal();
        start.run("tick 10");
        assertTrue(bone.m_213877_());
    }

    @Test
    void theDecoyDrawsMobsWithinTenBlocks() {
        Zombie near = mob(EntityType.f_20501_, 6.5, 0.5), far = mob(EntityType.f_20501_, 14.5, 0.5);
        SoulCompanion decoy = cast(0, 64);
        // The decoy's visual tag holds the owner's UUID so it can be drawn as the owner; its
        // damage is 0.
        assertEquals(start.player.m_20148_(), decoy.visual().m_128342_("AvatarUUID"));
        assertEquals(0, decoy.m_21133_(Attributes.f_22281_), 1e-9);
        // Zombies about 6 and 14 blocks from the player bracket the ten-block radius: only the
        // near one targets the decoy.
        assertSame(decoy, near.m_5448_());
        assertNotSame(decoy, far.m_5448_());
        near.m_146870_();
        far.m_146870_();
    }

    @Test
    void theLedgerTracksLeasesRoundTripsAndPrunes() {
        SoulCompanion wolf = cast(1, 72);
        SummonLedger.Lease lease = ledger().leases.get(wolf.m_20148_());
        assertEquals(new SummonLedger.Lease(start.player.m_20148_(), wolf.expires, 4), lease);
        var storage = start.server.m_129783_().m_8895_();
        // After this save, the storage's file map holds the ledger tag under saura_class_summons,
        // so the test can edit it in place.
        storage.m_78151_();
        CompoundTag file = storage.files.get("saura_class_summons");
        // orphan has an entity but no owner; old has an owner, but its entity is not in any world.
        CompoundTag orphan = new CompoundTag(), old = new CompoundTag();
        orphan.m_128362_("Entity", UUID.randomUUID());
        old.m_128362_("Entity", UUID.randomUUID());
        old.m_128362_("Owner", start.player.m_20148_());
        ((ListTag) file.m_128423_("Leases")).add(orphan);
        ((ListTag) file.m_128423_("Leases")).add(old);
        // After reload, the wolf's lease is unchanged and the size is 2, so the ownerless entry
        // was not kept. Summons.count then prunes old, leaving 1.
        storage.reload();
        assertEquals(lease, ledger().leases.get(wolf.m_20148_()));
        assertEquals(2, ledger().leases.size());
        assertEquals(1, Summons.count(start.player));
        assertEquals(1, ledger().leases.size());
        // Unloading with a chunk keeps the lease, since the soul can return; discarding it empties
        // the ledger.
        wolf.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        assertTrue(ledger().leases.containsKey(wolf.m_20148_()));
        wolf.m_146870_();
        assertTrue(ledger().leases.isEmpty());
    }

    @Test
    void choosingAnotherClassDismissesTheCompanionsOfOtherClasses() {
        SoulCompanion wolf = cast(1, 72);
        Profiles.get(start.player).freeSwitch = true;
        // With freeSwitch set, action 2 changes the class to Druid. In the same tick the
        // Necromancer's wolf is dismissed and the count drops to 0.
        ClassScreen.send(2, Kind.DRUID.ordinal());
        start.tick();
        assertEquals(Kind.DRUID.ordinal(), Profiles.get(start.player).selected);
        assertTrue(wolf.m_213877_());
        assertEquals(0, Summons.count(start.player));
    }

    /** A sneaking right-click with the Necromancer's weapon raises the grave looked at; the souls raised. */
    static List<SoulCompanion> raise() {
        // Puts the Necromancer's weapon in the player's inventory and clears the SCRaise key, so a
        // second raise in the same test is not blocked.
        start.player.m_150109_().m_6836_(start.player.m_150109_().f_35977_, new ItemStack(ClassesMod.GEAR.get(Kind.NECROMANCER.weapon).get()));
        start.player.getPersistentData().m_128473_("SCRaise");
        // sneak toggles: on, use, off, so the use happens while sneaking.
        start.run("sneak");
        start.run("use");
        start.run("sneak");
        return souls();
    }

    static void kill(LivingEntity mob) {
        // 1000 damage from a source credited to the player kills every mob these tests spawn,
        // including the one later ridden.
        mob.m_6469_(start.player.m_269291_().m_269075_(start.player), 1000);
    }

    @Test
    void deathsNearANecromancerLeaveGravesForSixHundredTicksAtMost128() {
        kill(mob(EntityType.f_20501_, 0.5, 6.5));
        SoulCompanion raised = raise().get(0);
        assertEquals("minecraft:zombie", raised.sourceType());
        assertEquals(20, raised.m_21233_());
        raised.m_146870_();
        // Expired 600 ticks on, at the next 20-tick pass.
        kill(mob(EntityType.f_20501_, 0.5, 6.5));
        // 620 ticks covers the 600-tick grave lifetime plus the next 20-tick pass.
        start.run("tick 620");
        assertTrue(raise().isEmpty());
        // No Necromancer near: no grave.
        Profiles.get(start.player).selected = Kind.DRUID.ordinal();
        kill(mob(EntityType.f_20501_, 0.5, 6.5));
        Profiles.get(start.player).selected = Kind.NECROMANCER.ordinal();
        assertTrue(raise().isEmpty());
        // The oldest of 129 graves is dropped.
        kill(mob(EntityType.f_20501_, 0.5, 6.5));
        // 128 newer graves at z -6.5, behind where raise looks, make 129. Raise then finds nothing
        // in front, so the grave at z 6.5, the oldest, was the one dropped.
        for (int i = 0; i < 128; i++) kill(mob(EntityType.f_20501_, 0.5, -6.5));
        assertTrue(raise().isEmpty());
    }

    @Test
    void itsOwnerRidesALevel100NecromancersWideRaisedCompanion() {
        // Level 100 is the level this test rides at. The emptied slot is the one raise fills with
        // the weapon, so use is not taken by it.
        Profiles.get(start.player).levels[Kind.NECROMANCER.ordinal()] = 100;
        start.player.m_150109_().m_6836_(start.player.m_150109_().f_35977_, ItemStack.f_41583_);
        // Too narrow: not ridden.
        SoulCompanion bone = cast(2, 81);
        // The bone guard is moved 2 blocks ahead; use does not mount it because it is too narrow.
        bone.m_6021_(0.5, 64, 2.5);
        start.run("use");
        assertFalse(start.player.m_20159_());
        bone.m_146870_();
        // The kill 10 blocks ahead leaves a grave whose raised soul is 5 wide, wide enough to
        // ride.
        kill(mob(EntityType.f_20565_, 0.5, 10.5));
        SoulCompanion dragon = raise().get(0);
        assertEquals(5, dragon.m_20205_());
        start.player.m_150109_().m_6836_(start.player.m_150109_().f_35977_, ItemStack.f_41583_);
        start.player.m_6021_(1.5, 64, -4);
        start.run("use");
        assertSame(start.player, dragon.m_146895_());
        assertSame(start.player, dragon.m_6688_());
        double z = dragon.m_20189_();
        // Setting this field to 1 for 5 ticks moves the mount more than half a block along z, so
        // the rider steers it.
        start.player.f_20902_ = 1;
        start.run("tick 5");
        start.player.f_20902_ = 0;
        assertTrue(dragon.m_20189_() > z + 0.5);
        // Dismounts, so the shared player is not left riding.
        start.player.m_8127_();
    }
}
