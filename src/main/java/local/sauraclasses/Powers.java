/*
 * Class powers for server players: reading the selected class and its level, picking hostile
 * targets, dealing skill damage, healing allies, tracking mana and soul absorption, and running
 * the utility skill of each class. Most state lives in the player's persistent data under "SC"
 * keys, and all timers there hold absolute clock values from f_8924_.m_129783_().m_46467_(), not
 * remaining durations. tick runs every tick and, once per 20 ticks, refreshes attribute modifiers,
 * settles souls, syncs and regenerates mana. Skills reach damage through hit and rawHit and
 * healing through heal, so rewards and effects stay in one place.
 */
package local.sauraclasses;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import local.saura.DownedManager;
import local.saura.SauraEntity;
import local.sauraclasses.rpg.PlayerProgress;
import local.sauraclasses.rpg.Progression;
import local.sauraclasses.rpg.RpgAttributes;
import local.sauraclasses.rpg.SkillRuntime;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;

import org.joml.Vector3f;

public final class Powers {
    /**
     * Modifier ids are name-based UUIDs, so the same name gives the same id on every run and a
     * modifier added earlier can be found and removed later.
     */
    private static final UUID HEALTH = uuid("health"), SPEED = uuid("speed"),
            SWIM = uuid("swim"), VITALITY = uuid("vitality");

    private static UUID uuid(final String name) {
        return UUID.nameUUIDFromBytes(("sauraclasses:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public static Kind kind(final ServerPlayer player) {
        return Kind.at(Profiles.get(player).selected);
    }

    /**
     * A null kind yields level 1 instead of indexing the levels array.
     */
    public static int level(final ServerPlayer player, final Kind kind) {
        return kind == null ? 1 : Profiles.get(player).levels[kind.ordinal()];
    }

    /**
     * Ready only when the kind is the selected one, it is owned, m_5833_ is false and the player
     * is not downed.
     */
    public static boolean ready(final ServerPlayer player, final Kind kind) {
        return kind(player) == kind && Profiles.get(player).owned[kind.ordinal()]
                && !player.m_5833_() && !DownedManager.isDowned(player);
    }

    public static void message(final ServerPlayer player, final String text) {
        player.m_5661_(Component.m_237113_(text), true);
    }

    public static boolean allied(final ServerPlayer owner, final ServerPlayer other) {
        return ClassesSocialBridge.allies(owner, other);
    }

    /**
     * Adds the liveness check m_6084_ on top of foe.
     */
    public static boolean enemy(final ServerPlayer owner, final LivingEntity target) {
        return target.m_6084_() && foe(owner, target);
    }

    /** The enemy rules without the liveness check, so they also hold for an entity that has just died. */
    public static boolean foe(final ServerPlayer owner, final LivingEntity target) {
        // Self, every player, SauraEntity, SoulCompanion, tame animals and anything m_7307_
        // reports as allied to the owner are never foes.
        return target != owner
                && !(target instanceof Player)
                && !(target instanceof SauraEntity)
                && !(target instanceof SoulCompanion)
                && !(target instanceof TamableAnimal tame && tame.m_21824_())
                && !target.m_7307_(owner);
    }

    public static List<LivingEntity> targets(final ServerPlayer player, final double range) {
        // Candidates come from the player's bounding box grown by range; besides the enemy rules a
        // target must be a Monster, the dragon, or a Mob whose current target is this player, and
        // must pass m_142582_.
        final List<LivingEntity> targets = player.m_9236_().m_6443_(
                LivingEntity.class,
                player.m_20191_().m_82400_(range),
                target -> enemy(player, target)
                        && (target instanceof Monster
                                || target instanceof EnderDragon
                                || (target instanceof Mob mob
                                        && mob.m_5448_() == player))
                        && player.m_142582_(target));

        // Sorted by squared distance ascending, so callers that stop early hit the nearest targets
        // first.
        targets.sort(Comparator.comparingDouble(player::m_20280_));
        return targets;
    }

    /**
     * With an active Evolution run the hit is made inside WeaponGrowth.with for the run's weapon;
     * without one it goes straight to rawHit.
     */
    public static boolean hit(final ServerPlayer player, final LivingEntity target, final float amount) {
        final Evolution.Run run = Evolution.run(player);
        if (run == null) {
            return rawHit(player, target, amount);
        }

        // A one-element array carries the result out of the lambda, which cannot assign a local
        // variable.
        final boolean[] result = new boolean[1];
        WeaponGrowth.with(run.weapon, () -> result[0] = rawHit(player, target, amount));
        return result[0];
    }

    /**
     * Returns false without damage for anything that fails enemy; on a landed hit plays impact
     * effects, calls m_21335_ and earns 2 points.
     */
    public static boolean rawHit(final ServerPlayer player, final LivingEntity target, final float amount) {
        if (!enemy(player, target)) {
            return false;
        }

        float damage = amount;
        // For these three boss types one hit is capped at 65% of m_21233_: with 300 there, an
        // amount of 250 becomes 195.
        if (target.m_6095_() == EntityType.f_217015_
                || target instanceof WitherBoss
                || target instanceof EnderDragon) {
            damage = Math.min(damage, target.m_21233_() * 0.65f);
        }

        // Zeroing f_19802_ before each hit lets rapid skill hits land instead of being swallowed
        // by the target's previous hit.
        target.f_19802_ = 0;
        // The dragon takes damage through m_31120_ with its part f_31080_ rather than m_6469_;
        // both paths clamp negative amounts to zero.
        final boolean applied = target instanceof EnderDragon dragon
                ? dragon.m_31120_(
                        dragon.f_31080_,
                        player.m_269291_().m_269075_(player),
                        Math.max(0.0f, damage))
                : target.m_6469_(
                        player.m_269291_().m_269075_(player),
                        Math.max(0.0f, damage));

        if (applied) {
            ClassFx.impact(player, target);
            player.m_21335_(target);
            Profiles.earn(player, 2);
        }

        return applied;
    }

    /**
     * Example: intelligence 10, attributes[4] of 5 and ranks[95] of 2 give 100 + 20 + 5 + 40 =
     * 165.
     */
    public static int maxMana(final ServerPlayer player) {
        final Progression progress = PlayerProgress.get(player);
        return 100
                + RpgAttributes.intelligence(player) * 2
                + progress.attributes[4]
                + progress.ranks[95] * 20;
    }

    /**
     * The stored double is clamped into 0..maxMana and floored: 37.9 reads as 37, and 200 with a
     * maximum of 165 reads as 165.
     */
    public static int mana(final ServerPlayer player) {
        return (int) Math.floor(Math.max(0.0,
                Math.min(maxMana(player),
                        player.getPersistentData().m_128459_("SCMana"))));
    }

    /**
     * When m_7500_ is true the cost is waived and nothing is deducted.
     */
    public static boolean spend(final ServerPlayer player, final int amount) {
        if (player.m_7500_()) {
            return true;
        }

        // Compares against the raw stored value, not the clamped mana, and on failure shows a
        // message and leaves mana unchanged.
        final double current = player.getPersistentData().m_128459_("SCMana");
        if (current < amount) {
            message(player, "Not enough mana");
            return false;
        }

        player.getPersistentData().m_128347_("SCMana", current - amount);
        return true;
    }

    /**
     * A missing attribute instance is skipped silently.
     */
    public static void modify(final ServerPlayer player, final Attribute attribute, final UUID id,
            final double amount, final AttributeModifier.Operation operation) {
        final AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) {
            return;
        }

        // Removing by id first means a repeat call replaces the modifier rather than stacking it,
        // and an amount of zero leaves it removed.
        instance.m_22120_(id);
        if (amount != 0.0) {
            instance.m_22118_(new AttributeModifier(id, "Saura class", amount, operation));
        }
    }

    public static void stats(final ServerPlayer player) {
        // Strips all four ids from all three attributes, twelve removals, before
        // RpgAttributes.apply adds its own modifiers.
        for (final UUID id : new UUID[] { HEALTH, SPEED, SWIM, VITALITY }) {
            for (final Attribute attribute : new Attribute[] {
                    Attributes.f_22276_,
                    Attributes.f_22279_,
                    ForgeMod.SWIM_SPEED.get()
            }) {
                modify(player, attribute, id, 0.0, AttributeModifier.Operation.ADDITION);
            }
        }

        RpgAttributes.apply(player);
    }

    /**
     * Clears transient class state after a class change or similar event.
     */
    public static void reset(final ServerPlayer player) {
        // Souls belong to the berserker, so any other selected class loses them and their
        // absorption.
        if (kind(player) != Kind.BERSERKER) {
            clearSouls(player);
        }

        player.getPersistentData().m_128473_("SCShroud");
        player.getPersistentData().m_128405_("SCShot", 0);

        // The gunslinger starts with full mana only the first time; after SCManaStarted is set its
        // mana carries over.
        if (kind(player) == Kind.GUNSLINGER
                && !player.getPersistentData().m_128471_("SCManaStarted")) {
            player.getPersistentData().m_128347_("SCMana", maxMana(player));
            player.getPersistentData().m_128379_("SCManaStarted", true);
        }

        stats(player);
        // Pushes the open container's contents to the client after the stat changes.
        player.f_36096_.m_38946_();
    }

    public static void heal(final ServerPlayer source, final ServerPlayer target, final float amount) {
        // Downed players are left to the revive path and cannot be healed here.
        if (DownedManager.isDowned(target)) {
            return;
        }

        final float health = target.m_21223_();
        target.m_5634_(amount);
        // Effects and the 1-point reward happen only if health actually rose, so healing someone
        // already at full health earns nothing.
        if (target.m_21223_() > health) {
            ClassFx.heal(source, target);
            Profiles.earn(source, 1);
            burst(source.m_284548_(), target.m_20182_().m_82520_(0.0, 1.0, 0.0),
                    0xFFDF9A, 5);
        }
    }

    /**
     * Triggered as a self-revive: revives downed allies within 30 blocks at 70%, heals the other
     * allies by 45% of their maximum, and restores the owner.
     */
    public static void revivePulse(final ServerPlayer owner) {
        for (final ServerPlayer player : owner.m_284548_().m_6907_()) {
            if (allied(owner, player) && owner.m_20280_(player) <= 900.0) {
                if (DownedManager.isDowned(player)) {
                    SauraRescue.revive(player, owner, 0.7f);
                } else if (player != owner) {
                    player.m_5634_(player.m_21233_() * 0.45f);
                }
            }
        }

        // The owner is set to 70% of maximum health, given 60 ticks of f_19802_, and SCRevive is
        // stamped 2400 ticks ahead.
        owner.m_21153_(owner.m_21233_() * 0.7f);
        owner.f_19802_ = 60;
        owner.getPersistentData().m_128356_("SCRevive",
                owner.f_8924_.m_129783_().m_46467_() + 2400);
        burst(owner.m_284548_(), owner.m_20182_().m_82520_(0.0, 1.0, 0.0),
                0xB3EBFF, 25);
    }

    /**
     * A missing key reads as 0, so the first use always passes.
     */
    public static boolean cooldown(final ServerPlayer player, final String key, final int ticks) {
        final long now = player.f_8924_.m_129783_().m_46467_();
        // Example: now 1000 and ticks 140 store 1140; the check fails at 1139 and passes again at
        // 1140 because only a later stamp blocks.
        if (player.getPersistentData().m_128454_(key) > now) {
            return false;
        }

        player.getPersistentData().m_128356_(key, now + ticks);
        ClassFx.cast(player, kind(player));
        return true;
    }

    /**
     * Starts the class weapon first, then casts skill slot 0.
     */
    public static void cast(final ServerPlayer player) {
        weapon(player, kind(player));
        SkillRuntime.castSlot(player, 0);
    }

    public static void weapon(final ServerPlayer player, final Kind kind) {
        Evolution.start(player, kind);
    }

    /**
     * Every branch except the assassin gates on cooldown, which also plays the cast effect; the
     * cleric, berserker, paladin, ranger, druid, stormcaller and artificer share the key SCSkill.
     */
    public static void utility(final ServerPlayer player) {
        final Kind kind = kind(player);
        if (kind == null || !ready(player, kind)) {
            return;
        }

        final int level = level(player, kind);
        switch (kind) {
            case CLERIC -> {
                if (cooldown(player, "SCSkill", 140)) {
                    for (final ServerPlayer ally : player.m_284548_().m_6907_()) {
                        if (allied(player, ally)
                                && player.m_20280_(ally) <= 100.0) {
                            // Squared distance 100 means within 10 blocks; with ratio 0.5 each
                            // ally gets 6 + 7 = 13.
                            heal(player, ally, (float) (6 + 14 * kind.ratio(level)));
                        }
                    }
                }
            }

            case BERSERKER -> {
                if (cooldown(player, "SCSkill", 400)) {
                    player.m_7292_(new MobEffectInstance(
                            MobEffects.f_19606_, 80, 0));
                }
            }

            case PALADIN -> {
                if (cooldown(player, "SCSkill", 60)) {
                    for (final ServerPlayer ally : player.m_284548_().m_6907_()) {
                        if (allied(player, ally)
                                && player.m_20280_(ally) <= 100.0) {
                            heal(player, ally, (float) (4 + 36 * kind.ratio(level)));
                        }
                    }
                }
            }

            case RANGER -> {
                if (cooldown(player, "SCSkill", 200)) {
                    // Range grows by 0.01 per level: level 50 gives 24.5.
                    for (final LivingEntity target : targets(player, 24.0 + level * 0.24)) {
                        target.m_7292_(new MobEffectInstance(
                                MobEffects.f_19619_, 100 + level, 0));
                    }
                }
            }

            case DRUID -> {
                if (cooldown(player, "SCSkill", 400)) {
                    for (final LivingEntity target : targets(player, 8.0 + level * 0.08)) {
                        target.m_7292_(new MobEffectInstance(
                                MobEffects.f_19597_, 80 + level, 4));
                    }

                    // The druid's and artificer's summons are skipped while one already exists,
                    // but the rest of the skill still fires.
                    if (Summons.count(player) < 1) {
                        Summons.spawn(player, "minecraft:wolf", new CompoundTag(), 0.8f, 0.85f,
                                30 + level, 7, 600 + level * 6, "Grove spirit");
                    }

                    for (final ServerPlayer ally : player.m_284548_().m_6907_()) {
                        if (allied(player, ally)
                                && player.m_20280_(ally) < 144.0) {
                            heal(player, ally, 4.0f + level * 0.08f);
                        }
                    }
                }
            }

            case STORMCALLER -> {
                if (cooldown(player, "SCSkill", 300)) {
                    int lightning = 0;

                    for (final LivingEntity target : targets(player, 8.0 + level * 0.1)) {
                        // The counter is checked before increment, so targets 1 to 12 pass and the
                        // 13th breaks: at most 12 nearest enemies are struck.
                        if (lightning++ >= 12) {
                            break;
                        }

                        hit(player, target, 8.0f + level * 0.15f);
                        target.m_7292_(new MobEffectInstance(
                                MobEffects.f_19597_, 60 + level, 2));
                        line(player.m_284548_(), player.m_146892_(),
                                target.m_146892_(), kind.color);
                    }

                    burst(player.m_284548_(),
                            player.m_20182_().m_82520_(0.0, 1.0, 0.0),
                            kind.color, 20);
                }
            }

            case ARTIFICER -> {
                if (cooldown(player, "SCSkill", 600)) {
                    if (Summons.count(player) < 1) {
                        Summons.spawn(player, "minecraft:iron_golem", new CompoundTag(),
                                1.4f, 2.7f, 60 + level * 2, 8, 600 + level * 6,
                                "Astral construct");
                    }

                    for (final ServerPlayer ally : player.m_284548_().m_6907_()) {
                        if (allied(player, ally)
                                && player.m_20280_(ally) < 144.0) {
                            ally.m_7292_(new MobEffectInstance(
                                    MobEffects.f_19606_, 100 + level, 0));

                            for (final ItemStack gear : ally.m_6168_()) {
                                // Only damageable gear is repaired, by 10 plus level / 5 in
                                // integer division: level 23 removes 14 damage, never below 0.
                                if (gear.m_41768_()) {
                                    gear.m_41721_(Math.max(0,
                                            gear.m_41773_() - 10 - level / 5));
                                }
                            }
                        }
                    }
                }
            }

            case NECROMANCER -> {
                // Raising uses its own short key, so it does not share the SCSkill cooldown.
                if (cooldown(player, "SCRaise", 20)) {
                    Summons.raise(player);
                }
            }

            case ASSASSIN -> {
                // The assassin skips cooldown and keeps two stamps: SCShroud ends the shroud,
                // SCShroudReady ends the recovery after it.
                final long now = player.f_8924_.m_129783_().m_46467_();

                // Recasting is refused while either the shroud or its recovery is still running;
                // break leaves the switch.
                if (player.getPersistentData().m_128454_("SCShroud") > now
                        || player.getPersistentData().m_128454_("SCShroudReady") > now) {
                    break;
                }

                // Seconds become ticks by multiplying by 20: ratio 0.5 gives round(67.5 * 20) =
                // 1350 ticks.
                final int duration = (int) Math.round(
                        (15.0 + 105.0 * kind.ratio(level)) * 20.0);
                player.getPersistentData().m_128356_("SCShroud", now + duration);
                // Recovery starts when the shroud ends: ratio 0.5 adds round(37.5 * 20) = 750, so
                // readiness comes at now + 2100.
                player.getPersistentData().m_128356_("SCShroudReady",
                        now + duration + Math.round(
                                (45.0 - 15.0 * kind.ratio(level)) * 20.0));
                player.m_7292_(new MobEffectInstance(
                        MobEffects.f_19611_, duration, 0, false, false));
                Net.aura(player, duration);
                // Called directly because this branch bypasses cooldown, which would otherwise
                // play the effect.
                ClassFx.cast(player, kind);
            }

            default -> {
            }
        }
    }

    /**
     * Skill and evolution runtimes advance every tick; the rest runs when f_19797_ is a multiple
     * of 20.
     */
    public static void tick(final ServerPlayer player) {
        SkillRuntime.tick(player);
        Evolution.tick(player);

        if (player.f_19797_ % 20 == 0) {
            // Modifiers are rebuilt before the sync so the client receives current stats.
            stats(player);
            updateSouls(player);
            if (kind(player) == Kind.NECROMANCER) {
                Summons.markers(player);
            }
            Net.sync(player, false);

            final CompoundTag data = player.getPersistentData();
            // The first pass fills mana to the maximum instead of regenerating from zero.
            if (!data.m_128471_("SCManaStarted")) {
                data.m_128347_("SCMana", maxMana(player));
                data.m_128379_("SCManaStarted", true);
            } else {
                // Regenerates 2 plus a tenth of attributes[4] per pass, capped at maxMana:
                // attributes[4] of 20 gives 4.
                data.m_128347_("SCMana", Math.min(maxMana(player),
                        data.m_128459_("SCMana")
                                + 2.0
                                + PlayerProgress.get(player).attributes[4] * 0.1));
            }
        }
    }

    /**
     * Each soul is a compound with Amount and Expires; 10 is the NBT compound type id for the list
     * read.
     */
    public static void updateSouls(final ServerPlayer player) {
        final CompoundTag data = player.getPersistentData();
        final ListTag souls = data.m_128437_("SCSouls", 10);
        // Absorption lost since the last check is taken from the oldest souls first.
        float damage = Math.max(0.0f, (data.m_128441_("SCSoulObserved")
                ? data.m_128457_("SCSoulObserved")
                : player.m_6103_()) - player.m_6103_());
        boolean changed = false;

        // Index 0 is the oldest soul because addSoul appends; with souls 2 and 2 and a loss of 3
        // they become 0 and 1.
        for (int i = 0; i < souls.size() && damage > 0.0f; i++) {
            final CompoundTag soul = souls.m_128728_(i);
            final float consumed = Math.min(damage, soul.m_128457_("Amount"));
            soul.m_128350_("Amount", soul.m_128457_("Amount") - consumed);
            damage -= consumed;
            changed = true;
        }

        float removed = 0.0f;
        final long now = player.f_8924_.m_129783_().m_46467_();
        // Iterates backwards so removing an entry does not shift the indices still to be visited.
        for (int i = souls.size() - 1; i >= 0; i--) {
            final CompoundTag soul = souls.m_128728_(i);
            if (soul.m_128457_("Amount") <= 0.0f || soul.m_128454_("Expires") <= now) {
                // Only the unused part of an expired soul is taken back from absorption, since
                // consumed amounts are already gone.
                removed += Math.max(0.0f, soul.m_128457_("Amount"));
                souls.remove(i);
                changed = true;
            }
        }

        if (removed > 0.0f) {
            player.m_7911_(Math.max(0.0f, player.m_6103_() - removed));
        }

        // The list is written back only when something changed, keeping a missing key from being
        // stored as an empty list.
        if (changed) {
            data.m_128365_("SCSouls", souls);
        }

        // The current absorption becomes the baseline against which the next loss is measured.
        data.m_128350_("SCSoulObserved", player.m_6103_());
    }

    public static void addSoul(final ServerPlayer player) {
        ClassFx.ward(player);
        // Settles pending loss first so the new soul is not charged for damage taken before it
        // existed.
        updateSouls(player);

        final CompoundTag data = player.getPersistentData();
        final ListTag souls = data.m_128437_("SCSouls", 10);
        final CompoundTag soul = new CompoundTag();
        // Lasts 1200 ticks plus up to round(2400 * ratio) more: ratio 0.25 gives 1800 ticks in
        // all.
        soul.m_128356_("Expires",
                player.f_8924_.m_129783_().m_46467_()
                        + 1200
                        + Math.round(2400.0
                                * Kind.BERSERKER.ratio(
                                        level(player, Kind.BERSERKER))));
        soul.m_128350_("Amount", 2.0f);
        souls.add(soul);
        data.m_128365_("SCSouls", souls);
        player.m_7911_(player.m_6103_() + 2.0f);
        // Rebaselines after the 2-point gain so the next update counts only later loss.
        data.m_128350_("SCSoulObserved", player.m_6103_());
    }

    /**
     * Settles losses, then removes exactly the absorption still held by souls, floored at zero,
     * and drops the list.
     */
    public static void clearSouls(final ServerPlayer player) {
        updateSouls(player);

        float amount = 0.0f;
        for (final Tag soul : player.getPersistentData().m_128437_("SCSouls", 10)) {
            amount += ((CompoundTag) soul).m_128457_("Amount");
        }

        player.m_7911_(Math.max(0.0f, player.m_6103_() - amount));
        player.getPersistentData().m_128473_("SCSouls");
        player.getPersistentData().m_128350_(
                "SCSoulObserved", player.m_6103_());
    }

    /**
     * Count is capped at 25 per call; particles spread 0.35, 0.4 and 0.35 around the centre with
     * zero speed.
     */
    public static void burst(final ServerLevel level, final Vec3 center, final int color,
            final int count) {
        // Colour channels are unpacked by shifting: 0x804020 gives about 0.502, 0.251 and 0.125.
        level.m_8767_(new DustParticleOptions(
                new Vector3f(((color >> 16) & 255) / 255.0f,
                        ((color >> 8) & 255) / 255.0f,
                        (color & 255) / 255.0f), 1.0f),
                center.f_82479_, center.f_82480_, center.f_82481_,
                Math.min(25, count), 0.35, 0.4, 0.35, 0.0);
    }

    public static void line(final ServerLevel level, final Vec3 from, final Vec3 to,
            final int color) {
        // Eight single particles at fractions 0 to 7/8 of the way from from to to, so the end
        // point itself gets none.
        for (int step = 0; step < 8; step++) {
            burst(level, from.m_165921_(to, step / 8.0), color, 1);
        }
    }
}
