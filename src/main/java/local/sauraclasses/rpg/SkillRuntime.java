/*
 * Turns a player's request to use a numbered skill into its effects: gating, resource cost,
 * cooldowns, targeting, then one branch per skill that fires bolts, dashes, hits areas, buffs
 * allies, summons or leaves timed fields. cast aims first with a block raycast and an
 * enemy-under-the-crosshair search, then hands the shared end point, looked-at enemy and scaled
 * damage to the chosen branch. Cooldowns, revive progress and taunt timing live in the player's
 * persistent NBT, while fields sit in one static list shared by all players. tick must run each
 * server tick per player so that fields pulse, revives finish and taunts repeat every 10 ticks.
 */
package local.sauraclasses.rpg;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import local.saura.DownedManager;
import local.sauraclasses.Bolt;
import local.sauraclasses.Kind;
import local.sauraclasses.PaladinAggro;
import local.sauraclasses.Powers;
import local.sauraclasses.Profiles;
import local.sauraclasses.SauraRescue;
import local.sauraclasses.SoulCompanion;
import local.sauraclasses.StoneParticles;
import local.sauraclasses.Summons;
import local.sauraclasses.WeaponGrowth;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class SkillRuntime {
    /**
     * Reads the rank from the player's progress array, so skill must be a valid index into it; 0
     * means unlearned.
     */
    public static int rank(ServerPlayer player, int skill) {
        return PlayerProgress.get(player).ranks[skill];
    }

    /**
     * Only slots 0 to 11 map to a hotbar entry; any other slot is refused without touching
     * progress.
     */
    public static boolean castSlot(ServerPlayer player, int slot) {
        return slot >= 0 && slot < 12 ? cast(player, PlayerProgress.get(player).hotbar[slot]) : false;
    }

    public static boolean cast(ServerPlayer player, int skill) {
        return cast(player, skill, false);
    }

    /**
     * echo marks a free bonus recast: it skips the cooldown check, the resource cost and passive
     * triggers, and deals 35% damage. It still rewrites both cooldown timestamps from the current
     * tick.
     */
    private static boolean cast(ServerPlayer player, int skill, boolean echo) {
        // Refuses inactive or unlearned skills, players with no selected profile, players failing
        // the two entity-state checks, and downed players, before anything is spent.
        if (!Progression.active(skill) || rank(player, skill) == 0 || Profiles.get(player).selected < 0 || player.m_5833_()
                || !player.m_6084_() || DownedManager.isDowned(player)) return false;
        int rank = rank(player, skill);
        long now = player.m_9236_().m_46467_(); CompoundTag data = player.getPersistentData();
        // Timestamps are absolute game ticks, so a stored value above now means the global lockout
        // or this skill's cooldown is still running.
        if (!echo && (data.m_128454_("RpgGlobalCast") > now || data.m_128454_("RpgCooldown" + skill) > now)) return false;
        // Cost rises with the last digit of the id: 8 + (skill % 5) * 4, so skill 21 costs 12 and
        // skill 84 costs 24. A failed spend aborts before cooldowns are written.
        if (!echo && !Powers.spend(player, 8 + skill % 5 * 4)) return false;
        if (!echo) Passives.cast(player, skill);
        data.m_128356_("RpgGlobalCast", now + 8L);
        // Cooldown in ticks is 60 + (skill % 5) * 30 - 5 * rank, floored at 15: skill 13 at rank 3
        // gives 60 + 90 - 15 = 135, skill 0 at rank 10 gives 10, raised to 15.
        data.m_128356_("RpgCooldown" + skill, now + Math.max(15, 60 + skill % 5 * 30 - rank * 5));
        // Aim point is where a 24-block ray from the eyes along the look direction meets block
        // collision shapes; fluids are ignored.
        Vec3 end = player.m_9236_().m_45547_(new ClipContext(player.m_146892_(),
                player.m_146892_().m_82549_(player.m_20154_().m_82490_(24.0)), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player)).m_82450_();
        // A visible enemy on the ray overrides the block hit, so every branch aims at the centre
        // of its bounding box instead.
        LivingEntity looked = looked(player, 24.0); if (looked != null) end = looked.m_20191_().m_82399_();
        // Damage is (4 + 3 * rank) scaled by 2% per intelligence point; rank 2 with 10
        // intelligence gives 10 * 1.2 = 12, or 4.2 for an echo.
        float damage = (float) ((4 + rank * 3) * (1.0 + RpgAttributes.intelligence(player) * 0.02) * (echo ? 0.35 : 1.0));
        // The sound depends only on the tens digit: group 0, group 2, or every other group.
        player.m_9236_().m_5594_(null, player.m_20183_(), skill / 10 == 0 ? SoundEvents.f_11705_
                : skill / 10 == 2 ? SoundEvents.f_12089_ : SoundEvents.f_11862_,
                SoundSource.PLAYERS, 0.65F, 1.1F);
        SkillVisuals.cast(player, skill, rank, end);
        switch (skill) {
            // Projectile counts: 90 fires 1 + rank, 71 three, 63 2 + rank, 0 one. Index and count
            // let projectile fan the bolts out.
            case 0, 63, 71, 90 -> { int count = skill == 90 ? 1 + rank : skill == 71 ? 3 : skill == 63 ? 2 + rank : 1;
                for (int i = 0; i < count; i++) projectile(player, skill, rank, damage, end, looked, i, count); }
            case 1, 12, 22, 24, 51, 52, 53, 80 -> TimedSkills.start(player, skill, rank, damage, looked);
            // These bolts drop from above at 1.5x damage; 94 spreads 2 + rank of them around the
            // aim point at radius rank, stepping 2.4 radians per bolt.
            case 2, 94 -> { for (int i = 0; i < (skill == 94 ? 2 + rank : 1); i++) projectile(player, skill, rank, damage * 1.5F,
                    end.m_82520_(skill == 94 ? Math.cos(i * 2.4) * rank : 0, 0, skill == 94 ? Math.sin(i * 2.4) * rank : 0), null, 0, 1); }
            case 30 -> Powers.heal(player, ally(player), 4 + rank * 3);
            // start is saved before dash moves the player so the swept path can be checked
            // afterwards.
            case 3, 23, 60, 62 -> { Vec3 start = player.m_20182_();
                // Skill 60 lands two blocks behind the looked-at enemy, against its facing;
                // otherwise the player moves 3 + rank blocks along the look direction, cut short
                // by dash's collision checks.
                dash(player, skill == 60 && looked != null ? looked.m_20182_().m_82546_(looked.m_20154_().m_82490_(2.0))
                        : player.m_20182_().m_82549_(player.m_20154_().m_82490_(3 + rank)));
                if (skill == 3 || skill == 62) {
                    // Hits every enemy within 12 of the start whose box, grown by 1, crosses the
                    // segment actually travelled, raised one block to body height.
                    end = player.m_20182_(); for (LivingEntity entity : near(player, start, 12)) if (entity.m_20191_().m_82400_(1).m_82371_(
                            start.m_82520_(0, 1, 0), end.m_82520_(0, 1, 0)).isPresent()) hit(player, entity, damage, skill);
                    for (int i = 0; i < 5; i++) SkillVisuals.impact(player, skill, rank, start.m_165921_(end, i / 4.0)); }
                else if (skill != 23) area(player, player.m_20182_(), 2.0 + rank * .3, damage, skill); }
            // Beam from the eyes to the aim point; any enemy within 24 whose slightly grown box
            // the segment crosses is hit, so it pierces.
            case 10, 93 -> { var ray = player.m_146892_(); for (LivingEntity entity : near(player, player.m_20182_(), 24))
                    if (entity.m_20191_().m_82400_(.25).m_82371_(ray, end).isPresent()) hit(player, entity, damage, skill);
                Powers.line(player.m_284548_(), ray, end, Skills.COLORS[skill / 10]); }
            // Deals half damage in radius 3 + rank, then puts an amplifier-4 effect lasting 40 +
            // 10 * rank ticks on the same enemies.
            case 11 -> { area(player, player.m_20182_(), 3 + rank, damage * .5F, skill);
                for (LivingEntity entity : near(player, player.m_20182_(), 3 + rank))
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40 + rank * 10, 4)); }
            // Skill 13 affects only enemies within 1 block of the aim point; 70 widens this to 3 +
            // rank. The effect is applied before the half-damage hit.
            case 13, 70 -> { for (LivingEntity entity : near(player, end, skill == 70 ? 3 + rank : 1)) { entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40 + rank * 20, 4));
                    hit(player, entity, damage * .5F, skill); } }
            // Skill 14 targets the ally in view (or the caster, when none qualifies); 40 always
            // targets the caster and also records a shield end tick.
            case 14, 40 -> { ServerPlayer ally = skill == 14 ? ally(player) : player;
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 100 + rank * 40, rank - 1));
                if (skill == 40) data.m_128356_("RpgShield", now + 100L + rank * 40);
                SkillVisuals.stroke(player, skill, ally.m_20182_(), ally.m_20182_().m_82520_(0, 1, 0), 5, 1.0F + rank * .15F, 24); }
            // used stops the chain from hitting the same entity twice. previous keeps the target
            // just hit because target may become null. The chain ends early when no fresh enemy is
            // within 5.
            case 20 -> { var from = player.m_146892_(); LivingEntity target = looked; var used = new HashSet<Integer>();
                // At most 2 + rank hits: the loop stops when the jump count runs out or no target
                // remains.
                for (int jump = 0; jump < 2 + rank && target != null; jump++) { used.add(target.m_19879_()); hit(player, target, damage, skill);
                    Powers.line(player.m_284548_(), from, target.m_146892_(), Skills.COLORS[2]);
                    SkillVisuals.stroke(player, skill, from, target.m_146892_(), 0, .15F + rank * .04F, 10);
                    var previous = target; target = near(player, target.m_20182_(), 5).stream().filter(e -> !used.contains(e.m_19879_()))
                            .findFirst().orElse(null); from = previous.m_146892_(); } }
            // Cone attack: an enemy counts only if the unit vector towards it has a dot product
            // above 0.7 with the look direction, roughly a 45-degree half-angle.
            case 21 -> { for (LivingEntity entity : near(player, player.m_20182_(), 8 + rank * 2)) if (entity.m_20182_()
                        .m_82546_(player.m_20182_()).m_82541_().m_82526_(player.m_20154_()) > .7) { hit(player, entity, damage, skill);
                        Powers.line(player.m_284548_(), player.m_146892_(), entity.m_146892_(), Skills.COLORS[skill / 10]); } }
            // Skills 31 and 43 centre their field on the caster, the rest on the aim point.
            case 31, 43, 91, 82, 4, 73 -> { var pos = skill == 31 || skill == 43 ? player.m_20182_() : end;
                    // Removing the caster's earlier field of the same skill first keeps at most
                    // one field per owner and skill.
                    FIELDS.removeIf(f -> f.owner.equals(player.m_20148_()) && f.skill == skill);
                    // Fields last 80 + 20 * rank ticks. They store a copy of the captured weapon,
                    // the look flattened to horizontal, and 12% of cast damage dealt on each
                    // pulse.
                    FIELDS.add(new Field(player.m_20148_(), player.m_9236_().m_46472_().m_135782_().toString(), pos, skill, rank, now + 80 + rank * 20,
                            WeaponGrowth.capture(WeaponGrowth.equipped(player)).m_41777_(),
                            player.m_20154_().m_82542_(1, 0, 1).m_82541_(), damage * .12F)); }
            // Revive starts only if the targeted ally is downed and within 5 blocks (25 squared).
            // The caster's x/z is stored because moving more than 0.6 cancels it in tick.
            case 34 -> { ServerPlayer ally = ally(player); if (DownedManager.isDowned(ally) && player.m_20280_(ally) <= 25) {
                data.m_128362_("RpgReviveTarget", ally.m_20148_()); data.m_128356_("RpgReviveEnd", now + 100);
                data.m_128347_("RpgReviveX", player.m_20185_()); data.m_128347_("RpgReviveZ", player.m_20189_()); } }
            // With no ally in view, ally() returns the caster, so this dash stays in place and the
            // effects land on the caster.
            case 44 -> { ServerPlayer ally = ally(player); dash(player, ally.m_20182_());
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 60 + rank * 20, 0));
                ally.m_7292_(new MobEffectInstance(MobEffects.f_19617_, 60 + rank * 20, rank - 1)); }
            // Heals an ally in view; with none found it attacks instead, firing one bolt.
            case 33 -> { ServerPlayer ally = ally(player); if (ally != player) Powers.heal(player, ally, 4 + rank * 3);
                else projectile(player, skill, rank, damage, end, looked, 0, 1); }
            // Iterates over a copy because removing effects from the live collection during
            // iteration would fail.
            case 32 -> { ServerPlayer ally = ally(player); for (var effect : new ArrayList<>(ally.m_21220_())) if (!effect.m_19544_().m_19486_())
                    ally.m_21195_(effect.m_19544_()); }
            // Sets a taunt end tick that tick checks to re-attract every 10 ticks, on top of this
            // first attract.
            case 41 -> { data.m_128356_("RpgTaunt", now + 80 + rank * 40); PaladinAggro.attract(player); }
            // Skill 42 first lunges 2 blocks horizontally, then hits only enemies not clearly
            // behind it (dot above -0.15); 50 hits all around.
            case 42, 50 -> { if (skill == 42) dash(player, player.m_20182_().m_82549_(player.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(2.0)));
                for (LivingEntity entity : near(player, player.m_20182_(), 3 + rank)) if (skill == 50 || entity.m_20182_()
                        .m_82546_(player.m_20182_()).m_82541_().m_82526_(player.m_20154_()) > -.15) { hit(player, entity, damage, skill);
                        // Knockback follows the caster's look horizontally, scaled by 0.7, with a
                        // fixed 0.3 lift.
                        entity.m_5997_(player.m_20154_().f_82479_ * .7, .3, player.m_20154_().f_82481_ * .7); }
                Powers.burst(player.m_284548_(), player.m_20182_().m_82520_(0, 1, 0), Skills.COLORS[skill / 10], 20); }
            // Buffs the caster and allies within 12 blocks (144 squared) at amplifier rank / 2,
            // capped at 2, then deals quarter damage in radius 4 + rank.
            case 54 -> { for (ServerPlayer ally : player.m_284548_().m_6907_())
                    if (ally == player || (Powers.allied(player, ally) && player.m_20280_(ally) < 144))
                    { ally.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100 + rank * 40, Math.min(2, rank / 2))); }
                area(player, player.m_20182_(), 4 + rank, damage * .25F, skill); }
            // && binds tighter than ||, so the caster is always included and allies need to be
            // within 6 blocks (36 squared).
            case 61 -> { for (ServerPlayer ally : player.m_284548_().m_6907_()) if (ally == player || Powers.allied(player, ally)
                        && ally.m_20280_(player) < 36) ally.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 60 + rank * 40, 0));
                Powers.burst(player.m_284548_(), player.m_20182_(), Skills.COLORS[6], 20); }
            // Nothing is spawned once the player has three summons.
            case 64, 72, 81 -> { if (Summons.count(player) < 3) { var tag = new CompoundTag(); if (skill == 64) {
                    tag.m_128362_("AvatarUUID", player.m_20148_()); tag.m_128359_("AvatarName", player.m_36316_().getName()); }
                    SoulCompanion summon = Summons.spawn(player, skill == 72 ? "minecraft:wolf" : skill == 81 ? "minecraft:skeleton" : "minecraft:zombie",
                            tag, .8F, skill == 72 ? .8F : 1.8F, 20 + rank * 10, Powers.kind(player).ordinal(), 200 + rank * 100, Skills.NAMES[skill]);
                    // Skill 64 gets zero attack; others get (3 + rank) scaled by 10% per rank in
                    // skill 77, so rank 2 with 3 ranks in 77 gives 5 * 1.3 = 6.5.
                    summon.m_21051_(Attributes.f_22281_).m_22100_(skill == 64 ? 0 : (3 + rank) * (1 + .1 * rank(player, 77)));
                    // Mobs within 10 are pointed at the zero-damage summon, so it serves as a
                    // decoy.
                    if (skill == 64) for (LivingEntity entity : near(player, player.m_20182_(), 10))
                        if (entity instanceof Mob mob) mob.m_6710_(summon); } }
            case 74 -> { boolean fed = false;
                // Consumes one item from the first food stack found, then marks the inventory
                // changed so the client is updated.
                for (int i = 0; i < player.m_150109_().m_6643_(); i++) { ItemStack stack = player.m_150109_().m_8020_(i);
                    if (stack.m_41614_()) { stack.m_41774_(1); player.m_150109_().m_6596_(); fed = true; break; } }
                if (!fed) Powers.message(player, "Nature's Offering needs food in your carried inventory.");
                else for (ServerPlayer ally : player.m_284548_().m_6907_()) if (ally == player || Powers.allied(player, ally)
                        && player.m_20280_(ally) < 144) { Powers.heal(player, ally, 2 + rank); ally.m_36324_().m_38707_(1 + rank, 0.5F);
                        ally.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 60 + rank * 20, 0)); } }
            case 92 -> dash(player, player.m_20182_().m_82549_(player.m_20154_().m_82490_(5 + rank * 2)));
            case 83 -> { if (looked != null) { looked.getPersistentData().m_128362_("RpgDoomOwner", player.m_20148_()); looked.getPersistentData().m_128356_("RpgDoomUntil", now + 100 + rank * 20); looked.getPersistentData().m_128405_("RpgDoomRank", rank); looked.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100 + rank * 20, 0)); } }
            // Spends all stored souls at once, adding 10% damage per soul: 5 souls give 1.5x in
            // radius 3 + rank.
            case 84 -> { int souls = data.m_128451_("RpgSouls"); if (souls > 0) { data.m_128405_("RpgSouls", 0); area(player, player.m_20182_(), 3 + rank, damage * (1 + souls * .1F), skill); } else Powers.message(player, "Collect souls with Soul Collector first."); }
            // Any skill reported active but missing here fails loudly.
            default -> throw new IllegalStateException("Unimplemented active " + skill);
        }
        // Rank in skill 96 gives a chance to recast at reduced power.
        if (!echo && Set.of(0,2,10,11,20,21,42,50,63,70,71,90,93,94).contains(skill) && rank(player, 96) > 0
                && player.m_217043_().m_188501_() < rank(player, 96) * .05F) cast(player, skill, true);
        return true; }

    /**
     * Impact handler for a bolt carrying a skill id. Skills 0, 2 and 94 also splash half damage in
     * radius 1 + 0.5 * rank; the directly hit entity may be hit again if it lies inside.
     */
    public static void impact(ServerPlayer player, LivingEntity entity, Vec3 where, int skill, float damage) {
        SkillVisuals.impact(player, skill, rank(player, skill), where);
        if (entity != null) hit(player, entity, damage, skill);
        if (skill == 0 || skill == 2 || skill == 94) area(player, where, 1.0 + rank(player, skill) * .5, damage * .5F, skill);
    }

    private static void projectile(ServerPlayer player, int skill, int rank, float damage, Vec3 end,
            LivingEntity looked, int index, int count) {
        // Only skill 90 passes the looked-at enemy into the bolt; rank * 20 goes in as its third
        // argument.
        Bolt bolt = new Bolt(player, damage, -1, rank * 20, skill == 90 ? looked : null);
        // side is perpendicular to both the look direction and vertical, used to spread a volley
        // sideways.
        Vec3 side = player.m_20154_().m_82537_(new Vec3(0, 1, 0));
        // Offsets are centred on the eyes: three bolts start at -0.45, 0 and +0.45 along side.
        Vec3 start = player.m_146892_().m_82549_(side.m_82490_((index - (count - 1) / 2.0) * .45));
        if (skill == 2 || skill == 94) start = end.m_82520_(0, 12, 0);
        bolt.m_146884_(start);
        Vec3 target = end;
        // Skills 63 and 71 also fan their targets 2 blocks apart at the aim point, so the volley
        // spreads rather than converging.
        if (skill == 63 || skill == 71) target = end.m_82549_(side.m_82490_((index - (count - 1) / 2.0) * 2.0));
        bolt.m_20256_(target.m_82546_(start).m_82541_().m_82490_(skill == 2 || skill == 94 ? .8 : 1.1));
        // The tens digit of the skill picks the bolt's visual kind.
        Kind kind = switch (skill / 10) { case 0 -> Kind.BERSERKER; case 1, 3 -> Kind.CLERIC;
            case 6 -> Kind.ASSASSIN; case 7 -> Kind.DRUID; default -> Kind.ARTIFICER; };
        bolt.visual(kind, skill == 0 || skill == 2 || skill == 94 ? 3 : 0, .12F + rank * .055F);
        bolt.getPersistentData().m_128405_("RpgSkill", skill);
        // The weapon snapshot travels with the bolt so later impact handling can read it from the
        // bolt's data.
        bolt.getPersistentData().m_128365_("SCWeapon", WeaponGrowth.capture(WeaponGrowth.equipped(player)).m_41739_(new CompoundTag()));
        player.m_284548_().m_7967_(bolt);
    }

    /**
     * Picks the nearest allied player within 20 blocks (400 squared) whose direction from the
     * caster's eyes is within about 20 degrees of the look (dot above 0.94). With none it returns
     * the caster.
     */
    private static ServerPlayer ally(ServerPlayer player) {
        return player.m_284548_().m_6907_().stream().filter(ally -> ally != player && Powers.allied(player, ally)
                && player.m_20280_(ally) < 400 && ally.m_146892_().m_82546_(player.m_146892_()).m_82541_()
                .m_82526_(player.m_20154_()) > .94)
                .min(Comparator.comparingDouble(player::m_20280_)).orElse(player);
    }

    /**
     * Returns the nearest visible enemy whose box, grown by 0.3, the look ray crosses within
     * range, or null.
     */
    private static LivingEntity looked(ServerPlayer player, double range) {
        Vec3 start = player.m_146892_();
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(range));
        return near(player, player.m_20182_(), range).stream()
                .filter(entity -> entity.m_20191_().m_82400_(.3).m_82371_(start, end).isPresent()
                && player.m_142582_(entity)).min(Comparator.comparingDouble(player::m_20280_)).orElse(null);
    }

    /**
     * Queries a cube of half-width radius, then keeps only enemies of the player inside the true
     * sphere and in the player's line of sight.
     */
    static List<LivingEntity> near(ServerPlayer player, Vec3 center, double radius) {
        return player.m_9236_().m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(radius),
                entity -> Powers.enemy(player, entity) && entity.m_20238_(center) <= radius * radius
                && player.m_142582_(entity));
    }

    static void hit(ServerPlayer player, LivingEntity entity, float amount, int skill) {
        // The RpgIsSpell flag marks the damage as spell damage for the duration of Powers.hit;
        // finally clears it even if the hit throws.
        player.getPersistentData().m_128379_("RpgIsSpell", true);
        try { Powers.hit(player, entity, amount); } finally { player.getPersistentData().m_128473_("RpgIsSpell"); }
        // Extra effects follow the skill group: tens digit 0 passes 2 + rank to the entity; group
        // 1 adds a 60-tick amplifier-1 effect; 71 adds one lasting longer with ranks in 71 and 78,
        // with amplifier rank-in-78 halved, capped at 2.
        if (skill / 10 == 0) entity.m_20254_(2 + rank(player, skill));
        if (skill / 10 == 1) entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
        if (skill == 71) entity.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 60 + rank(player, skill) * 20 + rank(player, 78) * 20,
                Math.min(2, rank(player, 78) / 2)));
    }

    static void area(ServerPlayer player, Vec3 center, double radius, float damage, int skill) {
        for (LivingEntity entity : near(player, center, radius)) hit(player, entity, damage, skill);
        Powers.burst(player.m_284548_(), center, Skills.COLORS[skill / 10], 20);
    }

    /**
     * Samples 20 evenly spaced points towards the destination and stops at the first one that is
     * unloaded, outside the world border or would collide; the player is moved to the last free
     * point, so a blocked first step means no movement.
     */
    private static void dash(ServerPlayer player, Vec3 destination) {
        Vec3 start = player.m_20182_(); Vec3 best = start;
        for (int i = 1; i <= 20; i++) { Vec3 pos = start.m_165921_(destination, i / 20.0);
            if (!player.m_284548_().m_46805_(BlockPos.m_274446_(pos))
                    || !player.m_284548_().m_6857_().m_61937_(BlockPos.m_274446_(pos))
                    || !player.m_9236_().m_45756_(player, player.m_20191_().m_82383_(pos.m_82546_(start)))) break;
            best = pos; }
        player.m_6021_(best.f_82479_, best.f_82480_, best.f_82481_);
    }

    /**
     * Persistent ground effect: owner and dimension id decide which player's tick pulses it; until
     * is an absolute game tick.
     */
    private record Field(UUID owner, String dim, Vec3 pos, int skill, int rank, long until, ItemStack weapon,
            Vec3 look, float damage) {}
    /**
     * One list for the whole server, mutated by every player's cast and tick, and emptied only by
     * clear.
     */
    private static final List<Field> FIELDS = new ArrayList<>();
    public static void tick(ServerPlayer player) { TimedSkills.tick(player); Passives.tick(player); long now = player.m_9236_().m_46467_();
        // Everything below runs every 10 game ticks.
        if (now % 10 != 0) return; CompoundTag data = player.getPersistentData();
        if (data.m_128403_("RpgReviveTarget")) { ServerPlayer ally = player.f_8924_.m_6846_().m_11259_(
                data.m_128342_("RpgReviveTarget")); boolean bad = ally == null || ally.m_9236_() != player.m_9236_()
                        || player.m_20280_(ally) > 25 || Math.hypot(player.m_20185_()-data.m_128459_("RpgReviveX"),player.m_20189_()-data.m_128459_("RpgReviveZ")) > .6;
            // Success passes 0.2 + 0.1 per rank in skill 34 to the rescue call.
            if (bad) data.m_128473_("RpgReviveTarget"); else if (data.m_128454_("RpgReviveEnd") <= now) { SauraRescue.revive(ally, player, .2F + rank(player,34)*.1F); data.m_128473_("RpgReviveTarget"); }
            else { Powers.line(player.m_284548_(), player.m_146892_(), ally.m_20182_(), Skills.COLORS[3]);
                // Because a revive lasts 100 ticks, remaining ticks equal percent left: 40 ticks
                // remaining shows 60%.
                Powers.message(player, "Reviving: " + Math.max(0, 100-(data.m_128454_("RpgReviveEnd")-now)) + "%"); } }
        // Any player's tick prunes expired fields and fields whose owner has logged out, not just
        // its own.
        FIELDS.removeIf(f -> f.until < now || player.f_8924_.m_6846_().m_11259_(f.owner) == null);
        // Iterates a copy and pulses only this player's fields in its current dimension, so each
        // field pulses once per 10 ticks via its owner.
        for (Field f : new ArrayList<>(FIELDS)) { if (!f.owner.equals(player.m_20148_()) || !f.dim.equals(player.m_9236_().m_46472_().m_135782_().toString())) continue;
                Powers.burst(player.m_284548_(), f.pos, Skills.COLORS[f.skill / 10], 10);
                if (f.skill == 4) { Vec3 side = f.look.m_82537_(new Vec3(0,1,0));
                    // Draws five impacts across the wall's width, spaced 0.8 + 0.2 * rank along
                    // the side vector.
                    for (int i = -2; i <= 2; i++) SkillVisuals.impact(player, 4, f.rank, f.pos.m_82549_(side.m_82490_(i*(.8+f.rank*.2))).m_82520_(0,1,0)); }
                if (SkillVisuals.offensive(f.skill)) StoneParticles.trail(player.m_284548_(), f.pos.m_82520_(0,.3,0), f.weapon);
                // Fields 31 and 43 help the caster and allies within 3 + rank: 31 heals 1 + 0.4 *
                // rank per pulse, 43 refreshes a 20-tick effect.
                if (f.skill == 31 || f.skill == 43) { for (ServerPlayer ally : player.m_284548_().m_6907_())
                        if ((ally == player || Powers.allied(player, ally)) && ally.m_20238_(f.pos) < Math.pow(3 + f.rank, 2))
                            if (f.skill == 31) Powers.heal(player, ally, 1 + f.rank * .4F); else ally.m_7292_(new MobEffectInstance(
                                    MobEffects.f_19606_, 20, 0)); }
                else for (LivingEntity entity : near(player, f.pos, 3 + f.rank)) { if (f.skill == 4 && Math.abs(entity.m_20182_()
                        .m_82546_(f.pos).m_82526_(f.look)) > .8) continue;
                    // Pull enemies towards the centre at speed 0.3 before the hit.
                    if (f.skill == 22 || f.skill == 91) entity.m_20256_(f.pos.m_82546_(entity.m_20182_()).m_82541_().m_82490_(.3));
                    // The hit runs inside WeaponGrowth.with using the weapon captured at cast, not
                    // whatever is held now.
                    WeaponGrowth.with(f.weapon, () -> hit(player, entity, f.damage, f.skill));
                    if (f.skill == 73 || f.skill == 82) entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 2)); } }
        // Re-attracts each pulse while the taunt end tick from skill 41 is in the future.
        if (player.getPersistentData().m_128454_("RpgTaunt") > now) PaladinAggro.attract(player);
    }
    /**
     * Empties the shared field list and timed skills; per-player NBT timers are left as they are.
     */
    public static void clear() { FIELDS.clear(); TimedSkills.clear(); }
}
