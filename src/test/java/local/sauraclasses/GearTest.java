/*
 * Checks class armour and weapons through one host, with the player set to Paladin. Three Forge
 * listeners record the hurt amount at highest and lowest priority, so hurtOut / hurtIn is the
 * product of every handler in between. A third listener records the shield's blocked share. Tests
 * are unordered and share the player. clear() runs after each test: it empties the inventory,
 * discards spawned mobs, heals and teleports the player, and waits 20 ticks so per-hit gates from
 * the last test have passed.
 */
package local.sauraclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import host.Start;
import local.sauraclasses.SocketStones.Element;
import local.sauraclasses.client.ClassEffects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Class armour and weapons: attributes, growth, gems, the Aegis, driven through the host's start. */
class GearTest {
    static Start start;
    /**
     * Mobs added to the level, tracked so clear() can discard them.
     */
    static final List<LivingEntity> JOINED = new ArrayList<>();
    /**
     * Written by the event listeners and read right after the hit that set them.
     */
    static float hurtIn, hurtOut, blockedShare;

    @BeforeAll
    static void boot() throws Exception {
        start = new Start(new PrintStream(OutputStream.nullOutputStream()));
        start.tick();
        assertTrue(Profiles.select(start.player, Kind.PALADIN.ordinal(), false));
        start.client.m_91152_(null);
        // HIGHEST sees the damage before other handlers change it, and LOWEST sees it after all of
        // them.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, (LivingHurtEvent e) -> hurtIn = e.getAmount());
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, (LivingHurtEvent e) -> hurtOut = e.getAmount());
        // Blocked damage divided by the original blocked damage gives the fraction of the hit the
        // shield stopped.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, (ShieldBlockEvent e) -> blockedShare = e.getBlockedDamage() / e.getOriginalBlockedDamage());
    }

    @AfterEach
    void clear() {
        // Covers every inventory slot, armour and off hand included.
        for (int i = 0; i < start.player.m_150109_().m_6643_(); i++) start.player.m_150109_().m_6836_(i, ItemStack.f_41583_);
        start.player.m_5810_();
        JOINED.forEach(LivingEntity::m_146870_);
        JOINED.clear();
        start.player.m_21153_(start.player.m_21233_());
        start.player.m_6021_(0.5, 64, 0.5);
        // Twenty ticks clear the 20-tick armour gate and the 10-tick weapon gate.
        wait(20);
    }

    /**
     * A class item with one integer tag preset, such as ClassLevel or an XP value.
     */
    static ItemStack gear(String id, String key, int value) {
        ItemStack stack = new ItemStack(ClassesMod.GEAR.get(id).get());
        stack.m_41784_().m_128405_(key, value);
        return stack;
    }

    /**
     * Writes into the selected hotbar slot, so the stack becomes the main-hand item.
     */
    static void hold(ItemStack stack) { start.player.m_150109_().m_6836_(start.player.m_150109_().f_35977_, stack); }

    static void wait(int ticks) { for (int i = 0; i < ticks; i++) start.tick(); }

    /** A mob in front of the player; one kept out of the level never acts. */
    static <T extends LivingEntity> T mob(EntityType<T> type, double z, boolean join) {
        T mob = type.m_20615_(start.player.m_9236_());
        // Placed at z, facing yaw 180 toward the player at z 0.5.
        mob.m_7678_(0.5, 64, z, 180, 0);
        // ArrayList.add always returns true, so only the join flag decides whether the mob enters
        // the level.
        if (join && JOINED.add(mob)) start.player.m_9236_().m_7967_(mob);
        return mob;
    }

    /**
     * Adds the raw modifier amounts for the attribute in that slot, without regard to operation.
     */
    static double sum(ItemStack stack, EquipmentSlot slot, Attribute attribute) {
        return stack.getAttributeModifiers(slot).get(attribute).stream().mapToDouble(AttributeModifier::m_22218_).sum();
    }

    static ListTag gems(ItemStack weapon, int tier, Element... elements) {
        ListTag list = new ListTag();
        for (Element element : elements) {
            CompoundTag gem = new CompoundTag();
            gem.m_128405_("Element", element.ordinal());
            gem.m_128405_("Tier", tier);
            list.add(gem);
        }
        // The socket count is set to 2 whatever the number of gems, so the 30-gem test still has
        // two sockets.
        weapon.m_41784_().m_128365_("SCStones", list);
        weapon.m_41784_().m_128405_("SCSockets", 2);
        return list;
    }

    static boolean shown(String text) {
        // Only action-bar messages with exactly this text count.
        return start.player.messages.stream().anyMatch(m -> m.actionBar() && m.text().getString().equals(text));
    }

    static String tooltip(ItemStack stack) {
        return String.join("\n", stack.m_41651_(start.player, TooltipFlag.f_256752_).stream().map(c -> c.getString()).toList());
    }

    @Test
    void wornClassArmourCarriesArmourToughnessAndGuard() {
        // Right-clicking the held chestplate equips it.
        hold(gear("paladin_chestplate", "ClassLevel", 100));
        start.run("use");
        start.tick();
        // Chest at level 100: 30 × 1.495 × 0.4 = 17.94. The next attribute is 18 × 1.495 / 4 =
        // 6.7275, and the third is (0.6 + 0.297) / 4 = 0.22425.
        assertEquals(30 * 1.495 * 0.4, start.player.m_21133_(Attributes.f_22284_), 1e-6);
        assertEquals(18 * 1.495 / 4, start.player.m_21133_(Attributes.f_22285_), 1e-6);
        assertEquals((0.6 + 0.297) / 4, start.player.m_21133_(Attributes.f_22278_), 1e-6);
        start.player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        start.tick();
        // Taking the chestplate off drops the total back to 0.
        assertEquals(0, start.player.m_21133_(Attributes.f_22284_), 1e-6);
    }

    @Test
    void armourSharesBerserkerAndAssassinRules() {
        // Berserker pieces split 22 by weight out of 11: the chest's 5 gives 10 and the boots' 1
        // gives 2.
        assertEquals(22 * 5.0 / 11, sum(gear("berserker_chestplate", "ClassLevel", 1), EquipmentSlot.CHEST, Attributes.f_22284_), 1e-6);
        assertEquals(22 * 1.0 / 11, sum(gear("berserker_boots", "ClassLevel", 1), EquipmentSlot.FEET, Attributes.f_22284_), 1e-6);
        // Level 0 gives the same base as level 1: legs 30 × 0.3 = 9, helmet 30 × 0.15 = 4.5.
        assertEquals(30 * 0.3, sum(gear("paladin_leggings", "ClassLevel", 0), EquipmentSlot.LEGS, Attributes.f_22284_), 1e-6);
        assertEquals(30 * 0.15, sum(gear("paladin_helmet", "ClassLevel", 1), EquipmentSlot.HEAD, Attributes.f_22284_), 1e-6);
        // An assassin chest at level 500 still gives exactly 15 × 0.4 = 6, and it gives none of
        // the third attribute.
        assertEquals(15 * 0.4, sum(gear("assassin_chestplate", "ClassLevel", 500), EquipmentSlot.CHEST, Attributes.f_22284_), 1e-6);
        assertEquals(0, sum(gear("assassin_chestplate", "ClassLevel", 1), EquipmentSlot.CHEST, Attributes.f_22278_));
        // Cleric boots at level 100: 8 × 1.693 / 4 = 3.386.
        assertEquals(8 * 1.693 / 4, sum(gear("cleric_boots", "ClassLevel", 100), EquipmentSlot.FEET, Attributes.f_22285_), 1e-6);
        assertTrue(gear("paladin_chestplate", "ClassLevel", 1).getAttributeModifiers(EquipmentSlot.MAINHAND).isEmpty());
    }

    @Test
    void hitsTakenGrowWornArmourWithItsTooltip() {
        start.player.messages.clear();
        ItemStack chest = gear("paladin_chestplate", "ClassLevel", 1);
        start.player.m_8061_(EquipmentSlot.CHEST, chest);
        Zombie zombie = mob(EntityType.f_20501_, 2.5, false);
        // Eight hits 20 ticks apart at 5 XP each make 40. Level 2 costs 36, leaving 4, and the
        // player is healed so it never dies.
        for (int hit = 0; hit < 8; hit++) {
            assertTrue(zombie.m_7327_(start.player));
            start.player.m_21153_(start.player.m_21233_());
            wait(20);
        }
        assertEquals(2, chest.m_41783_().m_128451_("ClassLevel"));
        assertEquals(4, chest.m_41783_().m_128451_("SCArmorXP"));
        assertTrue(shown("Paladin Chestplate reached armor level 2"));
        assertTrue(tooltip(chest).contains("Paladin | Level 2 | Defense growth | Unbreakable"));
    }

    @Test
    void armourXpGateAndCap() {
        ItemStack chest = gear("paladin_chestplate", "SCArmorXP", -50), boots = gear("paladin_boots", "ClassLevel", 100);
        start.player.m_8061_(EquipmentSlot.CHEST, chest);
        start.player.m_8061_(EquipmentSlot.FEET, boots);
        Zombie zombie = mob(EntityType.f_20501_, 2.5, false);
        // XP starting at -50 ends at 5 after the hit, so a negative value counts as 0.
        zombie.m_7327_(start.player);
        assertEquals(5, chest.m_41783_().m_128451_("SCArmorXP"));
        wait(11);
        zombie.m_7327_(start.player); // within 20 ticks: no XP
        wait(10);
        start.player.m_6469_(start.player.m_269291_().source("fall", null, null), 2); // no attacker: no XP
        assertEquals(5, chest.m_41783_().m_128451_("SCArmorXP"));
        wait(10);
        // 200 + 5 = 205 pays the 36 for level 2 and keeps 169. Only one level is gained per hit.
        chest.m_41783_().m_128405_("SCArmorXP", 200);
        zombie.m_7327_(start.player);
        assertEquals(2, chest.m_41783_().m_128451_("ClassLevel")); // one level per hit, surplus kept
        assertEquals(205 - 36, chest.m_41783_().m_128451_("SCArmorXP"));
        // Boots at level 100 never get an XP tag.
        assertFalse(boots.m_41783_().m_128441_("SCArmorXP"));
    }

    @Test
    void hitsWithAWeaponGrowItScaleDamageAndShowInTheTooltip() {
        ItemStack staff = gear("seraph_staff", "SCWeaponXP", 170);
        gems(staff, 3, Element.FIRE);
        hold(staff);
        start.tick();
        mob(EntityType.f_20492_, 2.5, true);
        start.run("attack");
        // 170 + 5 = 175 reaches weapon level 6.
        assertEquals(175, staff.m_41783_().m_128451_("SCWeaponXP"));
        // Expected multiplier: (1 + 0.01 + 1.99 × 4 / 99) × 1.12 ≈ 1.2213.
        assertEquals((1 + 0.01 + 1.99 * 4 / 99) * 1.12, hurtOut / hurtIn, 1e-4);
        assertTrue(shown("Seraph Staff reached weapon level 6"));
        String lines = tooltip(staff);
        for (String line : List.of("While held: +2 Intelligence", "Weapon Lv 6 / 100 | +11% damage", "Sockets: 1 / 2 (maximum 5)", "Fire +3"))
            assertTrue(lines.contains(line), line);
    }

    @Test
    void weaponXpGatesCapsAndMultipliers() {
        ItemStack sword = new ItemStack(ClassesMod.PALADIN_SWORD.get());
        // 26725 XP puts the sword at level 100.
        sword.m_41784_().m_128405_("SCWeaponXP", 26725);
        gems(sword, 12, Element.FIRE, Element.FIRE);
        hold(sword);
        start.tick();
        start.player.m_5706_(mob(EntityType.f_20501_, 2.5, false));
        assertEquals(100, WeaponGrowth.level(sword));
        // Against an undead zombie: (1 + 0.01 + 1.99 × 98 / 99) × 1.8 × 1.25.
        assertEquals((1 + 0.01 + 1.99 * 98 / 99) * 1.8 * 1.25, hurtOut / hurtIn, 1e-4); // undead
        wait(5);
        start.player.m_5706_(mob(EntityType.f_20501_, 2.5, false)); // within 10 ticks: no XP
        // The second hit, 5 ticks after the first, adds nothing, so XP stays at 26725 + 5.
        assertEquals(26730, sword.m_41783_().m_128451_("SCWeaponXP"));
        sword.m_41783_().m_128356_("SCXpNext", start.server.m_129783_().m_46467_() + 500);
        sword.m_41783_().m_128405_("SCWeaponXP", 99998);
        start.player.m_5706_(mob(EntityType.f_20492_, 2.5, false)); // a gate far ahead does not lock the weapon out
        // Even with the next-XP time set 500 ticks ahead, the hit still counts: 99998 + 5 caps at
        // 100000, and the villager takes 3 × 1.8.
        assertEquals(100000, sword.m_41783_().m_128451_("SCWeaponXP"));
        assertEquals(3 * 1.8, hurtOut / hurtIn, 1e-4);
        hold(new ItemStack(Items.f_42416_));
        start.tick();
        Villager villager = mob(EntityType.f_20492_, 2.5, false);
        start.player.m_5706_(villager); // not a supported weapon
        // A vanilla held item gets no multiplier.
        assertEquals(1, hurtOut / hurtIn, 1e-6);
        ItemStack aegis = gear("aegis", "SCWeaponXP", 0);
        start.player.m_8061_(EquipmentSlot.OFFHAND, aegis);
        wait(10);
        // Resets the villager's hurt immunity so the second hit lands.
        villager.f_19802_ = 0;
        start.player.m_5706_(villager); // an Aegis counts in the off hand
        // The Aegis in the off hand gains 5 XP even though the main hand holds an unsupported
        // item.
        assertEquals(5, aegis.m_41783_().m_128451_("SCWeaponXP"));
    }

    @Test
    void projectilesCarryTheWeaponTheyWereFiredWith() {
        ItemStack axe = gear("greataxe", "SCWeaponXP", 0);
        hold(axe);
        mob(EntityType.f_20492_, 4.5, true);
        Bolt bolt = new Bolt(start.player, 4, -1, 1, null);
        start.player.m_9236_().m_7967_(bolt);
        // The bolt snapshots the weapon held at spawn, matched by its SCWeaponID tag.
        CompoundTag snapshot = bolt.getPersistentData().m_128469_("SCWeapon");
        assertEquals(axe.m_41783_().m_128342_("SCWeaponID"), ItemStack.m_41712_(snapshot).m_41783_().m_128342_("SCWeaponID"));
        // The axe moves to slot 5 and the hand is emptied before impact, yet the hit still adds 5
        // XP to it and applies 1.01.
        start.player.m_150109_().m_6836_(5, axe);
        hold(ItemStack.f_41583_);
        for (int i = 0; i < 10 && !bolt.m_213877_(); i++) start.tick();
        assertEquals(5, axe.m_41783_().m_128451_("SCWeaponXP"));
        assertEquals(1.01, hurtOut / hurtIn, 1e-4);
    }

    @Test
    void landedHitsSendEachGemsParticleCappedPerTick() {
        ItemStack sword = new ItemStack(Items.f_42383_);
        // 30 ice gems of tier 15, while the socket count stays at 2.
        gems(sword, 15, Collections.nCopies(30, Element.ICE).toArray(Element[]::new));
        hold(sword);
        start.tick();
        Villager villager = mob(EntityType.f_20492_, 2.5, false);
        Level level = start.player.m_9236_();
        level.particles.clear();
        start.player.m_5706_(villager);
        List<Level.ParticleRecord> bursts = level.particles.stream().filter(p -> p.options() == StoneParticles.ALL.get(Element.ICE).get()).toList();
        // One hit records 24 ice bursts rather than 30, the per-tick cap.
        assertEquals(24, bursts.size());
        assertEquals(10, bursts.get(0).dx());
        assertEquals(1, bursts.get(0).dy());
    }

    @Test
    void gemsProcTheirElementsEffects() {
        ItemStack sword = new ItemStack(Items.f_42383_);
        gems(sword, 1, Element.FIRE, Element.ICE, Element.SONIC, Element.ELECTRIC,
                Element.COSMIC, Element.NUCLEAR, Element.TOXIC, Element.HOLY);
        hold(sword);
        start.tick();
        Villager victim = mob(EntityType.f_20492_, 2.5, true), extra = mob(EntityType.f_20492_, 4.0, true);
        Set<String> seen = new HashSet<>();
        // Each round restores both mobs' health, velocity, hurt immunity and position, then waits
        // 10 ticks. It stops once all eight effects are seen or after 60 hits.
        for (int hit = 0; hit < 60 && seen.size() < 8; hit++) {
            for (LivingEntity mob : List.of(victim, extra)) {
                mob.m_21153_(mob.m_21233_());
                mob.m_20256_(Vec3.f_82478_);
                mob.f_19802_ = 0;
            }
            victim.m_6021_(0.5, 64, 2.5);
            extra.m_6021_(0.5, 64, 4.0);
            start.player.m_5706_(victim);
            // The extra mob stands 1.5 blocks behind the victim: damage to it counts as chain
            // lightning, and motion toward the player as pull.
            if (extra.m_21223_() < extra.m_21233_()) seen.add("chain lightning");
            else if (extra.m_20184_().f_82481_ < 0) seen.add("pull");
            if (victim.m_6060_()) seen.add("fire");
            if (victim.m_21023_(MobEffects.f_19597_)) seen.add("freeze");
            if (victim.m_21023_(MobEffects.f_19613_)) seen.add("shockwave");
            if (victim.m_21023_(MobEffects.f_19615_)) seen.add("wither");
            if (victim.m_21023_(MobEffects.f_19614_)) seen.add("poison");
            if (start.player.m_21023_(MobEffects.f_19605_)) seen.add("regeneration");
            wait(10);
        }
        assertEquals(8, seen.size(), seen.toString());
    }

    @Test
    void raisedAegisScalesBlockedDamageAndSendsTheWard() {
        // 26730 XP puts the Aegis at level 100.
        ItemStack aegis = gear("aegis", "SCWeaponXP", 26730);
        hold(aegis);
        start.run("use");
        // Five ticks of raising before the zombie hits.
        wait(5);
        Zombie zombie = mob(EntityType.f_20501_, 2.5, false);
        int shown = ClassEffects.count();
        zombie.m_7327_(start.player);
        // At level 100 the shield stops 95% of the blocked damage. Level 0 stops 80%, and a second
        // ward within the throttle is not sent.
        assertEquals(0.95F, blockedShare, 1e-5);
        assertEquals(shown + 1, ClassEffects.count());
        start.player.f_19802_ = 0;
        aegis.m_41783_().m_128405_("SCWeaponXP", 0);
        zombie.m_7327_(start.player);
        assertEquals(0.8F, blockedShare, 1e-5);
        assertEquals(shown + 1, ClassEffects.count()); // ward throttled
    }

    @Test
    void classWeaponAttacksSendTheSlash() {
        hold(gear("daggers", "SCWeaponXP", 0));
        mob(EntityType.f_20492_, 2.5, true);
        int shown = ClassEffects.count();
        start.run("attack");
        // The first dagger attack sends one slash, and a second at once is throttled.
        assertEquals(shown + 1, ClassEffects.count());
        start.run("attack");
        assertEquals(shown + 1, ClassEffects.count()); // throttled
        wait(4);
        hold(new ItemStack(Items.f_42383_));
        shown = ClassEffects.count();
        start.run("attack");
        // After 4 ticks a vanilla sword attack sends no slash.
        assertEquals(shown, ClassEffects.count()); // a vanilla sword sends none
    }
}
