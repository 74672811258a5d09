/*
 * Exercises spells driven through the host's Start: casting from the spell hotbar with its gates,
 * cooldowns and mana, the bolts, channels, chains, area strikes, dashes and fields skills produce,
 * support spells, who counts as an ally, spell echo and event-driven passives. boot joins a second
 * player, gives the host player a class and xp, learns a base set of skills and binds skill 0 to
 * the first slot; clear puts both players back in place after every test. Tests with an Order
 * build on the skills, points and cooldowns earlier ones left, and several share Order 3.
 */
package local.sauraclasses.rpg;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import host.Start;
import local.lifelevels.AdventureData;
import local.saura.DownedManager;
import local.sauraclasses.Bolt;
import local.sauraclasses.Powers;
import local.sauraclasses.Profiles;
import local.sauraclasses.SauraRescue;
import local.sauraclasses.client.ClassScreen;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Casting from the spell hotbar, each kind of skill, passives, charm, taunt and allies, driven through the start. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SpellsTest {
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static Start start;
    /**
     * p is the host's player and the caster; ally is the second player, kept at (-10.5, 64, -10.5)
     * unless a test moves it.
     */
    static ServerPlayer p, ally;
    static ServerLevel level;
    /**
     * This key casts the first spell slot, which boot binds to skill 0.
     */
    static final String G = "key key.sauraclasses.skill";

    @BeforeAll
    static void boot() throws Exception {
        start = new Start(new PrintStream(OUT, true));
        p = start.player;
        level = p.m_284548_();
        ally = player("Ally");
        start.server.m_6846_().placeNewPlayer(ally);
        // The ally gets its class through Profiles; the host player picks through
        // ClassScreen.send(1, 0) and closing the screen, the same steps the first test repeats
        // after a reset.
        Profiles.select(ally, 3, false);
        ClassScreen.send(1, 0);
        start.run("/sauraclasses xp Dev 1000000");
        start.run("click Close");
        // Skill 0 is listed twice, so it ends at rank 2; each learn goes through req and so lands
        // in a tick of its own.
        learn(0, 0, 1, 2, 3, 10, 11, 12, 13, 14, 20, 30, 31, 32, 33, 34, 40, 41, 90, 91, 92);
        req(2, 0, 0);
        ticks(20);
    }

    @AfterEach
    void clear() {
        // Every non-player entity within 60 blocks of the origin is discarded, so dummies, zombies
        // and bolts from one test are not hit or counted in the next.
        level.m_6443_(Entity.class, new AABB(-60, 0, -60, 60, 300, 60), e -> !(e instanceof Player)).forEach(Entity::m_146870_);
        p.m_150110_().f_35937_ = false;
        p.m_7678_(0.5, 64, 0.5, 0, 0);
        ally.m_7678_(-10.5, 64, -10.5, 0, 0);
        p.m_20256_(Vec3.f_82478_); // a knock-back left from the last test would carry the player off the aim
        ally.m_20256_(Vec3.f_82478_);
        p.m_21153_(20);
        ally.m_21153_(20);
        // Eight ticks cover the 8-tick global cooldown, so a test's first cast is not refused for
        // it.
        ticks(8);
    }

    static ServerPlayer player(String name) {
        ServerPlayer s = new ServerPlayer(start.server, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        s.m_7678_(-10.5, 64, -10.5, 0, 0);
        return s;
    }

    /**
     * The tick comes before the send so each request falls in a tick of its own; the request is
     * handled at once, which is why cast reads the mana change right after sending.
     */
    static void req(int action, int index, int value) { start.tick(); SkillNetwork.send(action, index, value); }

    static void learn(int... skills) { for (int s : skills) req(1, s, 0); }

    static void ticks(int n) { for (int i = 0; i < n; i++) start.tick(); }

    /**
     * Mana is kept as a double in the player's persistent data.
     */
    static double mana() { return p.getPersistentData().m_128459_("SCMana"); }

    /** Binds the skill to slot 12 and casts that slot (request 3); returns the mana spent. */
    static double cast(int skill) {
        // Index 11 is used so casts here leave the first slot on Fireball; the extra tick after
        // the bind puts the cast request in a new tick. The result is 0 both when a cast is
        // refused and when it is free with the abilities flag set.
        req(2, 11, skill);
        start.tick();
        double before = mana();
        SkillNetwork.send(3, 11, 0);
        return before - mana();
    }

    static <T extends LivingEntity> T spawn(EntityType<T> type, double x, double z) {
        T e = type.m_20615_(level);
        e.m_7678_(x, 64, z, 180, 0);
        level.m_7967_(e);
        return e;
    }

    static Villager dummy(double x, double z) { return spawn(EntityType.f_20492_, x, z); }

    /**
     * Only bolts tagged RpgSkill are counted.
     */
    static List<Bolt> bolts() { return level.m_6443_(Bolt.class, new AABB(-60, 0, -60, 60, 300, 60), b -> b.getPersistentData().m_128441_("RpgSkill")); }

    @Test
    @Order(1)
    void castingFromTheHotbarHoldsItsGatesCooldownsAndMana() {
        assertEquals(100, mana(), 1e-9);
        // Downed, dead and classless players cast nothing.
        DownedManager.down(p);
        start.run(G);
        SauraRescue.revive(p, p, 1);
        p.m_21153_(0);
        start.run(G);
        p.m_21153_(20);
        start.run("/sauraclasses reset Dev");
        start.client.m_91152_(null);
        start.run(G);
        assertEquals(100, mana(), 1e-9);
        assertTrue(bolts().isEmpty());
        start.tick();
        ClassScreen.send(1, 0);
        start.run("click Close");

        // G casts slot 1 (Fireball, cost 8); then the 8-tick global cooldown and Fireball's own 50 ticks hold.
        start.run(G);
        assertEquals(92, mana(), 1e-9);
        assertEquals(1, bolts().size());
        // Each cast call ticks twice before sending. Two ticks after G, skill 10 is refused; after
        // 4 more ticks plus its own 2, 8 have passed and it costs 8. Fireball then tries about 16
        // ticks after G and is refused, and 32 + 2 ticks later, near 50, it goes through.
        assertEquals(0, cast(10));
        ticks(4);
        assertEquals(8, cast(10));
        ticks(6);
        assertEquals(0, cast(0));
        ticks(32);
        assertEquals(8, cast(0));

        // Mana regenerates by 2 + wisdom/10 each 20 ticks, up to the maximum.
        for (int i = 0; i < 10; i++) req(0, 4, 0);
        double m = mana();
        ticks(20);
        assertEquals(m + 3, mana(), 1e-9);
        ticks(200);
        assertEquals(110, Powers.maxMana(p));
        assertEquals(110, mana(), 1e-9);

        // Without the cost nothing is cast; creative casts free.
        p.getPersistentData().m_128347_("SCMana", 1); // as after many casts
        // Earlier bolts are removed so the count below shows only this cast's bolt.
        bolts().forEach(Entity::m_146870_);
        assertEquals(0, cast(0));
        start.run("tick 1");
        assertTrue(OUT.toString().contains("[action bar] Not enough mana"));
        p.m_150110_().f_35937_ = true;
        assertEquals(0, cast(0));
        assertEquals(1, bolts().size());
    }

    @Test
    @Order(2)
    void charmDropsMonstersUntilProvokedAndGuardiansChallengePullsThem() {
        // Fifty points into attribute 5; with them a zombie 2 blocks away takes no target for 12
        // ticks, until an attack provokes it.
        for (int i = 0; i < 50; i++) req(0, 5, 0);
        Zombie z = spawn(EntityType.f_20501_, 0.5, 2.5);
        ticks(12);
        assertNull(z.m_5448_());
        z.m_6021_(0.5, 64, 2.5);
        start.run("attack");
        ticks(12);
        assertSame(p, z.m_5448_());

        // Turned on the ally, the zombie is pulled back to the caster by skill 41 at a cost of 12,
        // and stays on it after 10 more ticks.
        z.m_6710_(ally);
        assertEquals(12, cast(41));
        assertSame(p, z.m_5448_());
        z.m_6710_(ally);
        ticks(10);
        assertSame(p, z.m_5448_());
    }

    @Test
    @Order(3)
    void boltsFlyHomeAndHitOnlyEnemies() {
        p.m_150110_().f_35937_ = true;
        // The ally stands at z 3.5, between caster and villager; the bolt leaves it untouched and
        // the villager loses 10 and 5, ending at 5.
        ally.m_7678_(0.5, 64, 3.5, 0, 0);
        Villager a = dummy(0.5, 6.5);
        cast(0);
        ticks(10);
        assertEquals(20 - 10 - 5, a.m_21223_(), 1e-4);
        assertEquals(20, ally.m_21223_());
        Villager b = dummy(0.5, 9.5);
        ticks(8);
        cast(90);
        // Moved 4 blocks sideways after skill 90 is cast, the villager still takes both 7-point
        // hits, so the bolts follow their target.
        b.m_6021_(4.5, 64, 9.5);
        ticks(15);
        assertEquals(20 - 7 - 7, b.m_21223_(), 1e-4);
    }

    @Test
    @Order(3)
    void channelChainAndAreaStrike() {
        p.m_150110_().f_35937_ = true;
        Villager c = dummy(0.5, 4.5);
        // Skill 1 is channelled: over 50 ticks it deals more than 2 * 1.4, and once over it deals
        // nothing in the next 20 ticks and leaves no RpgChannelUntil key.
        cast(1);
        ticks(50);
        float h = c.m_21223_();
        assertTrue(h < 20 - 1.4 * 2);
        c.m_6021_(0.5, 64, 4.5);
        ticks(20);
        assertEquals(h, c.m_21223_());
        assertFalse(p.getPersistentData().m_128441_("RpgChannelUntil"));
        c.m_146870_();

        Villager a = dummy(0.5, 5.5), b = dummy(3.5, 5.5), d = dummy(6.5, 5.5);
        // Three villagers 3 blocks apart in a row each go from 20 to 13, so skill 20 passes from
        // one to the next.
        cast(20);
        for (Villager v : List.of(a, b, d)) assertEquals(13, v.m_21223_(), 1e-4);
        Villager e = dummy(-1.5, 0.5);
        ticks(8);
        // Skill 11 reaches the villager 2 blocks to the caster's side for 3.5 plus an effect, yet
        // villager a, 5 blocks ahead, keeps its 13.
        cast(11);
        assertEquals(20 - 3.5, e.m_21223_(), 1e-4);
        assertTrue(e.m_21023_(MobEffects.f_19597_));
        assertEquals(13, a.m_21223_(), 1e-4);
        // Cleave sweeps all around, so it reaches an enemy behind the caster.
        learn(50);
        Villager behind = dummy(0.5, -1.5);
        ticks(8);
        cast(50);
        assertTrue(behind.m_21223_() < 20);
    }

    @Test
    @Order(3)
    void dashesMoveThePlayerAndStopAtBordersAndBlocks() {
        p.m_150110_().f_35937_ = true;
        cast(3);
        // Skill 3 moves the caster 4 blocks forward, from z 0.5 to 4.5.
        assertEquals(4.5, p.m_20189_(), 1e-6);
        // With the border 12 wide, skill 92 ends the dash at z 5.9; the size is set back right
        // after.
        level.m_6857_().size = 12;
        ticks(6);
        cast(92);
        level.m_6857_().size = 5.9999968E7;
        assertEquals(5.9, p.m_20189_(), 1e-6);
        p.m_6021_(0.5, 64, 3.5);
        // A block at z 7 stops the dash from 3.5 at 6.5 instead of 7.5; the 140 ticks wait out
        // skill 3's cooldown.
        level.m_46597_(new BlockPos(0, 64, 7), Blocks.f_50069_.m_49966_());
        ticks(140);
        cast(3);
        level.m_46597_(new BlockPos(0, 64, 7), Blocks.f_50016_.m_49966_());
        assertEquals(6.5, p.m_20189_(), 1e-6);
    }

    @Test
    @Order(3)
    void aFieldPulsesUntilARecastReplacesIt() {
        p.m_150110_().f_35937_ = true;
        Villager a = dummy(0.5, 6.5);
        cast(91);
        ticks(20);
        float h = a.m_21223_();
        assertTrue(h < 20);
        // Turned to yaw -90 and recast after 70 ticks, skill 91 hurts b in the new direction while
        // a takes nothing more, so the recast replaced the first field.
        p.m_7678_(0.5, 64, 0.5, -90, 0);
        Villager b = dummy(8.5, 0.5);
        ticks(70);
        h = a.m_21223_();
        cast(91);
        ticks(20);
        assertEquals(h, a.m_21223_());
        assertTrue(b.m_21223_() < 20);
    }

    @Test
    @Order(4)
    void supportReachesAlliesOnlyAndRevivesTheDowned() {
        p.m_150110_().f_35937_ = true;
        ally.m_7678_(0.5, 64, 3.5, 0, 0);
        ally.m_21153_(10);
        p.m_21153_(10);
        // Before any party, skill 30 heals only the caster, 10 to 17; once both share a party and
        // 55 ticks pass, it heals the ally 10 to 17.
        cast(30);
        assertEquals(10, ally.m_21223_());
        assertEquals(17, p.m_21223_());
        AdventureData.get(start.server).party(p.m_20148_(), p.m_20148_());
        AdventureData.get(start.server).party(ally.m_20148_(), p.m_20148_());
        ticks(55);
        cast(30);
        assertEquals(17, ally.m_21223_());
        // Skill 32 removes the first effect and keeps the second; skill 14 then gives the ally a
        // third.
        ally.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
        ally.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0));
        ticks(8);
        cast(32);
        assertFalse(ally.m_21023_(MobEffects.f_19614_));
        assertTrue(ally.m_21023_(MobEffects.f_19596_));
        ticks(8);
        cast(14);
        assertTrue(ally.m_21023_(MobEffects.f_19617_));

        // Skill 34 revives the downed ally within 110 ticks, leaving it at 6 health and printing
        // progress on the action bar.
        DownedManager.down(ally);
        ticks(8);
        cast(34);
        start.run("tick 110");
        assertFalse(DownedManager.isDowned(ally));
        assertEquals(6, ally.m_21223_(), 1e-4);
        assertTrue(OUT.toString().contains("[action bar] Reviving: "));
        // Clearing the host player's party keeps the ally from being allied with it in later
        // tests.
        AdventureData.get(start.server).party(p.m_20148_(), null);
    }

    @Test
    void alliesShareAPartyOrClanOrAreMutualFriendsUnlessBlocked() {
        ServerPlayer a = player("A"), b = player("B"), c = player("C");
        AdventureData d = AdventureData.get(start.server);
        d.person(a.m_20148_());
        d.person(b.m_20148_());
        // Two people with nothing shared are not allied, while a player is allied with itself.
        assertFalse(Powers.allied(a, b));
        assertTrue(Powers.allied(a, a));
        d.party(a.m_20148_(), c.m_20148_());
        d.party(b.m_20148_(), c.m_20148_());
        // A shared party makes them allied until b blocks a; a shared clan also counts, and
        // friendship must go both ways.
        assertTrue(Powers.allied(a, b));
        d.block(b.m_20148_(), a.m_20148_());
        assertFalse(Powers.allied(a, b));
        d.clan(a.m_20148_(), "Moon");
        d.clan(c.m_20148_(), "Moon");
        assertTrue(Powers.allied(c, a));
        d.clan(c.m_20148_(), null);
        d.friend(a.m_20148_(), c.m_20148_());
        assertFalse(Powers.allied(a, c));
        d.friend(c.m_20148_(), a.m_20148_());
        assertTrue(Powers.allied(a, c));
    }

    @Test
    @Order(5)
    void spellEchoRecastsListedSpellsWeaker() {
        p.m_150110_().f_35937_ = true;
        // One learn of skill 95 and five of skill 96 put spell echo at rank 5.
        learn(95, 96, 96, 96, 96, 96);
        boolean echoed = false;
        // An echo comes one cast in four at rank 5 (none in 30 casts one run in 5000): casting goes on until one came.
        for (int i = 0; i < 30 || !echoed && i < 90; i++) {
            ticks(50);
            bolts().forEach(Entity::m_146870_);
            cast(0);
            List<Bolt> cast = bolts();
            if (cast.size() == 2) {
                echoed = true;
                assertEquals(cast.get(0).damage * .35F, cast.get(1).damage, 1e-4);
            }
            // Healing Light is not on the echo list: it heals once.
            p.m_21153_(1);
            ticks(6);
            cast(30);
            // From 1 health a single heal of 7 reaches 8.
            assertEquals(8, p.m_21223_(), 1e-4);
        }
        assertTrue(echoed);
    }

    @Test
    @Order(6)
    void passivesActOnTheirEvents() {
        learn(5, 6, 7, 8, 9, 15, 16, 17, 18, 25, 26, 27, 28, 29, 35, 36, 37, 75, 76, 77, 78, 79);
        Villager v = dummy(0.5, 2.5);
        start.run("attack");
        // A melee hit gives the villager an effect.
        assertTrue(v.m_21023_(MobEffects.f_19597_));

        Zombie z = spawn(EntityType.f_20501_, 0.5, 1.5);
        float dealt = (float) z.m_21133_(Attributes.f_22281_);
        // The zombie's hit lands at 0.96 of its attack value and leaves the zombie with an effect
        // and on fire.
        z.m_7327_(p);
        assertEquals(20 - dealt * .96F, p.m_21223_(), 1e-4);
        assertTrue(z.m_21023_(MobEffects.f_19597_) && z.m_6060_());

        cast(1);
        // Invulnerability ticks and motion are cleared so the hit lands and its knock-back, with
        // skill 1 cast, measures 0.85 of 0.4 horizontally.
        p.f_19802_ = 0;
        p.m_20256_(Vec3.f_82478_);
        z.m_7327_(p);
        assertEquals(.4 * .85, Math.hypot(p.m_20184_().f_82479_, p.m_20184_().f_82481_), 1e-4);

        p.f_19802_ = 0;
        p.m_21153_(1);
        z.m_7327_(p);
        // At 1 health the hit leaves the caster at 2 with an effect.
        assertEquals(2, p.m_21223_(), 1e-4);
        assertTrue(p.m_21023_(MobEffects.f_19606_));
        z.m_146870_();

        BlockPos crop = new BlockPos(2, 64, 0);
        level.m_46597_(crop, ((CropBlock) Blocks.f_50092_).m_52289_(7));
        // Breaking a fully grown crop heals 1, 2 to 3; healing 5 from 19 then leaves 2 in the
        // value read by m_6103_.
        level.destroyBlock(p, crop);
        assertEquals(3, p.m_21223_(), 1e-4);
        p.m_21153_(19);
        p.m_5634_(5);
        assertEquals(2, p.m_6103_(), 1e-4);

        Zombie near = spawn(EntityType.f_20501_, 2.5, 0.5);
        ticks(40);
        // A zombie 2 blocks away is set on fire within 40 ticks.
        assertTrue(near.m_6060_());
    }

    @Test
    @Order(7)
    void killPassivesActOnEnemiesThatDied() {
        learn(55, 56, 65, 66, 67, 68, 69, 80, 81, 82, 83, 84, 85);
        // With no souls collected, skill 84 still costs 24 and prints a hint.
        assertEquals(24, cast(84));
        start.run("tick 1");
        assertTrue(OUT.toString().contains("Collect souls with Soul Collector first."));
        Zombie dying = spawn(EntityType.f_20501_, 0.5, 2.5), near = spawn(EntityType.f_20501_, 3.0, 4.5);
        dying.m_21153_(1);
        dying.m_20254_(5);
        p.m_21153_(10);
        // Killing the burning zombie at 1 health heals the caster 1, gives two effects and sets
        // the nearby zombie on fire.
        start.run("attack");
        assertFalse(dying.m_6084_());
        assertEquals(11, p.m_21223_(), 1e-4);
        assertTrue(p.m_21023_(MobEffects.f_19598_) && p.m_21023_(MobEffects.f_19596_));
        assertTrue(near.m_6060_());
        near.m_146870_();
        Villager v = dummy(-1.5, 1.5);
        ticks(175);
        cast(84);
        // After 175 ticks skill 84 hits the villager for at least 7.7.
        assertTrue(v.m_21223_() <= 20 - 7.7F);
    }
}
