/*
 * Applies skill-rank passives through Forge handlers for hurt, death, knockback, crop breaking and
 * healing, plus the public tick and cast methods, which carry no subscription. Ranks are read by
 * index from PlayerProgress ranks, and every timer, combo, counter and cooldown is stored as a key
 * in an entity's persistent data. ready is the shared cooldown gate. Handlers pass state to each
 * other through those keys: tick builds RpgStatic from movement and damage consumes it, cast sets
 * RpgHarmony, RpgLastSkill and RpgCosmicCharge for later spell hits, and damage sets RpgLastHurt,
 * which tick reads for regeneration.
 */
package local.sauraclasses.rpg;

import local.sauraclasses.Powers;
import local.sauraclasses.SoulCompanion;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.CropBlock;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sauraclasses")
public final class Passives {
    // set while thorns damage is dealt back, so that hit does not trigger these passives again
    private static boolean secondary;

    /**
     * An index outside the ranks array throws, so skill numbers must fit its length.
     */
    static int rank(ServerPlayer player, int skill) { return PlayerProgress.get(player).ranks[skill]; }

    /**
     * Clock for every stored deadline in this class, read from the player's level.
     */
    static long now(ServerPlayer player) { return player.m_9236_().m_46467_(); }

    /**
     * Returns false while the stored deadline is still ahead; otherwise it stores now + ticks and
     * returns true, so passing also starts the next cooldown. At time 1000 with 40 ticks the
     * deadline is 1040: calls up to 1039 fail and the call at 1040 passes.
     */
    static boolean ready(ServerPlayer player, String key, int ticks) {
        var data = player.getPersistentData();
        if (data.m_128454_(key) > now(player)) return false;
        data.m_128356_(key, now(player) + ticks);
        return true;
    }

    /**
     * Clamps negative amplifiers to 0, which covers callers passing rank / 2 or rank - 1.
     */
    static void buff(LivingEntity target, MobEffect effect, int ticks, int amplifier) {
        target.m_7292_(new MobEffectInstance(effect, ticks, Math.max(0, amplifier), false, false));
    }

    @SubscribeEvent
    public static void damage(LivingHurtEvent event) {
        // secondary stops the reflected hit below from re-entering; non-positive amounts skip
        // every passive.
        if (secondary || event.getAmount() <= 0) return;
        var target = event.getEntity();
        // Attacker branch. The multipliers below compound in order on the same damage value, and a
        // rank of 0 leaves each factor at 1.
        if (event.getSource().m_7639_() instanceof ServerPlayer player && Powers.enemy(player, target)) {
            var data = player.getPersistentData();
            float damage = event.getAmount();
            boolean spell = data.m_128471_("RpgIsSpell");
            if (rank(player, 6) > 0 && player.m_217043_().m_188501_() < rank(player, 6) * 0.12) target.m_20254_(2 + rank(player, 6));
            if (rank(player, 15) > 0) buff(target, MobEffects.f_19597_, 30 + rank(player, 15) * 10, Math.min(2, rank(player, 15) / 2));
            // Applies whenever the target has this effect, including effects not applied by rank
            // 15.
            if (target.m_21023_(MobEffects.f_19597_)) damage *= 1f + rank(player, 16) * 0.08f;
            // RpgStatic is built up by movement in tick; at 5 or more this hit spends all of it.
            if (rank(player, 25) > 0 && data.m_128459_("RpgStatic") >= 5) {
                damage += rank(player, 25) * 2;
                data.m_128347_("RpgStatic", 0);
            }
            if (rank(player, 55) > 0) {
                // A hit inside the previous 60-tick window raises the combo, capped at 10;
                // otherwise it restarts at 1. Combo 4 with rank 3 gives ×1.12.
                int combo = data.m_128454_("RpgComboUntil") > now(player) ? Math.min(10, data.m_128451_("RpgCombo") + 1) : 1;
                data.m_128405_("RpgCombo", combo);
                data.m_128356_("RpgComboUntil", now(player) + 60);
                damage *= 1f + combo * rank(player, 55) * 0.01f;
            }
            if (target.m_21233_() > player.m_21233_()) damage *= 1f + rank(player, 57) * 0.06f;
            damage *= 1f + rank(player, 58) * 0.04f;
            // Scales with the missing share of health: rank 2 at half health gives 1 + 2 × 0.06 ×
            // 0.5 = 1.06.
            damage *= 1f + rank(player, 59) * 0.06f * (1f - player.m_21223_() / player.m_21233_());
            // Applies when the target's m_20154_ vector points away from the player, meaning its
            // dot product with the unit direction toward the player is below -0.4.
            if (target.m_20154_().m_82526_(player.m_20182_().m_82546_(target.m_20182_()).m_82541_()) < -0.4) damage *= 1f + rank(player, 65) * 0.1f;
            if (target instanceof Mob mob && mob.m_5448_() != player) damage *= 1f + rank(player, 66) * 0.08f;
            // A quotient of 6 selects skills 60 to 69; mana is refilled by the rank and capped at
            // Powers.maxMana.
            if (rank(player, 68) > 0 && spell && data.m_128451_("RpgLastSkill") / 10 == 6) data.m_128347_("SCMana", Math.min(Powers.maxMana(player), data.m_128459_("SCMana") + rank(player, 68)));
            if (event.getSource().m_7640_() instanceof Projectile) damage *= 1f + rank(player, 97) * 0.06f;
            // Harmony 3 with rank 98 of 2 gives 1.12, and cosmic charge 10 with rank 99 of 1 gives
            // 1.10, so the total factor is about 1.23.
            if (spell) damage = (float) (damage * (1f + Math.min(5, data.m_128451_("RpgHarmony")) * rank(player, 98) * 0.02f) * (1 + data.m_128459_("RpgCosmicCharge") * rank(player, 99) * 0.01f));
            event.setAmount(damage);
            // Once every 40 ticks, heals whichever of self and allies under the m_20280_ limit has
            // the lowest health ratio, or the attacker when none qualify.
            if (rank(player, 38) > 0 && ready(player, "RpgMercyReady", 40))
                Powers.heal(player, player.m_284548_().m_6907_().stream().filter(p -> (p == player || Powers.allied(player, p)) && player.m_20280_(p) < 144).min(java.util.Comparator.comparingDouble(p -> p.m_21223_() / p.m_21233_())).orElse(player), rank(player, 38) * 0.5f);
        }
        // Defender branch. It is independent of the attacker branch, so a player-versus-player hit
        // can go through both.
        if (target instanceof ServerPlayer player) {
            var data = player.getPersistentData();
            // tick reads this time to hold back rank-35 regeneration for 100 ticks after a hit.
            data.m_128356_("RpgLastHurt", now(player));
            // Rank 2 scales tagged damage by 0.76.
            if (event.getSource().m_269533_(DamageTypeTags.f_268745_)) event.setAmount(event.getAmount() * (1f - rank(player, 8) * 0.12f));
            // The cooldown is only used when the 4%-per-rank roll succeeds. Returning skips the
            // rest of the branch, including the ally reactions.
            if (rank(player, 67) > 0 && player.m_217043_().m_188501_() < rank(player, 67) * 0.04 && ready(player, "RpgDodge", 100)) {
                event.setAmount(0);
                return;
            }
            // Triggers on hits larger than 0.2 of m_21233_ and has its own 400-tick cooldown.
            if (rank(player, 86) > 0 && event.getAmount() > player.m_21233_() * 0.2 && ready(player, "RpgDeathWard", 400)) buff(player, MobEffects.f_19606_, 30 + rank(player, 86) * 20, 0);
            // While the RpgShield deadline is ahead, the hit is reduced by 40% when the player
            // faces the causing entity (dot product above 0.4).
            if (data.m_128454_("RpgShield") > now(player) && event.getSource().m_7639_() != null && player.m_20154_().m_82526_(event.getSource().m_7639_().m_20182_().m_82546_(player.m_20182_()).m_82541_()) > 0.4) event.setAmount(event.getAmount() * 0.6f);
            // These reactions target the direct entity m_7640_, not the m_7639_ entity used for
            // the player checks above.
            if (event.getSource().m_7640_() instanceof LivingEntity attacker) {
                if (rank(player, 8) > 0) attacker.m_20254_(rank(player, 8));
                if (rank(player, 18) > 0) {
                    buff(attacker, MobEffects.f_19597_, 40, 0);
                    event.setAmount(event.getAmount() * (1f - rank(player, 18) * 0.04f));
                }
                if (rank(player, 75) > 0 && player.m_217043_().m_188501_() < rank(player, 75) * 0.15) buff(attacker, MobEffects.f_19614_, 60 + rank(player, 75) * 20, 0);
                // Reflects 5% per rank of the already reduced amount. The finally block clears
                // secondary even if m_6469_ throws; otherwise every later hurt event would return
                // early.
                if (rank(player, 48) > 0 && Powers.enemy(player, attacker)) {
                    secondary = true;
                    try { attacker.m_6469_(player.m_269291_().m_269374_(player), event.getAmount() * rank(player, 48) * 0.05f); }
                    finally { secondary = false; }
                }
            }
            // Rank 49 buffs the nearby ally itself, not the hurt player. Rank 39 buffs the hurt
            // player when the hit would leave it under 20%, on that ally's own 600-tick cooldown.
            for (var ally : player.m_284548_().m_6907_()) {
                if (ally == player || !Powers.allied(ally, player) || ally.m_20280_(player) >= 144) continue;
                if (rank(ally, 49) > 0) buff(ally, MobEffects.f_19606_, 40 + rank(ally, 49) * 20, 0);
                if (rank(ally, 39) > 0 && player.m_21223_() - event.getAmount() < player.m_21233_() * 0.2 && ready(ally, "RpgBlessing", 600)) buff(player, MobEffects.f_19617_, 100, rank(ally, 39) - 1);
            }
        }
    }

    /**
     * Runs before the default-priority kill handler. Once this cancels a death, kill is not called
     * for it, because it does not receive cancelled events.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void survive(LivingDeathEvent event) {
        // The cooldown shrinks by 400 ticks per rank, so rank 5 gives 4000 ticks. The two listed
        // damage types are never prevented.
        if (event.getEntity() instanceof ServerPlayer player && rank(player, 7) > 0 && !event.getSource().m_276093_(DamageTypes.f_286979_) && !event.getSource().m_276093_(DamageTypes.f_268724_) && ready(player, "RpgPhoenix", 6000 - rank(player, 7) * 400)) {
            event.setCanceled(true);
            // Restores 10% of m_21233_ per rank, but never less than 2.
            player.m_21153_(Math.max(2, player.m_21233_() * 0.1f * rank(player, 7)));
            player.m_20095_();
            buff(player, MobEffects.f_19606_, 60, 2);
        }
    }

    @SubscribeEvent
    public static void kill(LivingDeathEvent event) {
        // Only kills by a server player of a Powers.foe count; SoulCompanion deaths are excluded.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player) || !Powers.foe(player, event.getEntity()) || event.getEntity() instanceof SoulCompanion) return;
        if (rank(player, 9) > 0 && event.getEntity().m_6060_()) for (var near : Powers.targets(player, 8)) if (near.m_20280_(event.getEntity()) < 16) near.m_20254_(2 + rank(player, 9));
        if (rank(player, 56) > 0) {
            player.m_5634_(rank(player, 56));
            buff(player, MobEffects.f_19598_, 60 + rank(player, 56) * 20, 0);
        }
        if (rank(player, 69) > 0) {
            buff(player, MobEffects.f_19596_, 60 + rank(player, 69) * 20, 0);
            // Pulls the six listed cooldown deadlines forward by 10 ticks per rank but never
            // before now. At time 480, a deadline of 500 with rank 3 becomes max(480, 470) = 480.
            for (int skill : new int[]{3, 23, 53, 60, 62, 92}) player.getPersistentData().m_128356_("RpgCooldown" + skill, Math.max(now(player), player.getPersistentData().m_128454_("RpgCooldown" + skill) - rank(player, 69) * 10));
        }
        // The cap grows with rank: rank 2 holds at most 11 souls.
        if (rank(player, 85) > 0) player.getPersistentData().m_128405_("RpgSouls", Math.min(5 + rank(player, 85) * 3, player.getPersistentData().m_128451_("RpgSouls") + 1));
    }

    @SubscribeEvent
    public static void steady(LivingKnockBackEvent event) {
        // Only acts while the RpgChannelUntil deadline is ahead; rank 2 scales knockback by 0.7.
        if (event.getEntity() instanceof ServerPlayer player && player.getPersistentData().m_128454_("RpgChannelUntil") > now(player)) event.setStrength(event.getStrength() * (1f - rank(player, 29) * 0.15f));
    }

    @SubscribeEvent
    public static void crop(BlockEvent.BreakEvent event) {
        // The broken crop's state must pass m_52307_; the heal of one point per rank is limited to
        // once per 100 ticks.
        if (event.getPlayer() instanceof ServerPlayer player && rank(player, 79) > 0 && event.getState().m_60734_() instanceof CropBlock crop && crop.m_52307_(event.getState()) && ready(player, "RpgHarvest", 100)) player.m_5634_(rank(player, 79));
    }

    @SubscribeEvent
    public static void heal(LivingHealEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && rank(player, 37) > 0) {
            // Half of any healing above the maximum is added to m_6103_, capped at 2 per rank.
            // Health 18 of 20 healed by 6 leaves 4 over, which adds 2.
            float over = Math.max(0, player.m_21223_() + event.getAmount() - player.m_21233_());
            if (over > 0) player.m_7911_(Math.min(rank(player, 37) * 2, player.m_6103_() + over * 0.5f));
        }
        // Applies only to non-player entities on the server side. The return makes only the first
        // qualifying player reduce the heal, so several players don't stack.
        if (!(event.getEntity() instanceof ServerPlayer) && !event.getEntity().m_9236_().f_46443_) {
            for (var player : event.getEntity().m_9236_().m_6907_())
                if (player instanceof ServerPlayer ranked && rank(ranked, 87) > 0 && Powers.enemy(ranked, event.getEntity()) && ranked.m_20280_(event.getEntity()) < 100) {
                    event.setAmount(event.getAmount() * (1f - rank(ranked, 87) * 0.12f));
                    return;
                }
        }
    }

    /**
     * Only works on game times divisible by 10 and 40, so a caller that skips those ticks skips
     * the pulses.
     */
    public static void tick(ServerPlayer player) {
        long time = now(player);
        var data = player.getPersistentData();
        if (time % 10 == 0) {
            // Horizontal movement since the last 10-tick sample. The position is saved every
            // sample, but only moves between 0.1 and 8 add to RpgStatic (capped at 10) and reset
            // RpgStillSince.
            double dx = player.m_20185_() - data.m_128459_("RpgPreviousX");
            double dz = player.m_20189_() - data.m_128459_("RpgPreviousZ");
            double moved = Math.sqrt(dx * dx + dz * dz);
            data.m_128347_("RpgPreviousX", player.m_20185_());
            data.m_128347_("RpgPreviousZ", player.m_20189_());
            if (moved > 0.1 && moved < 8) {
                data.m_128347_("RpgStatic", Math.min(10, data.m_128459_("RpgStatic") + moved));
                data.m_128356_("RpgStillSince", time);
            }
            // Buffs after more than 60 ticks without a counted move.
            if (rank(player, 76) > 0 && time - data.m_128454_("RpgStillSince") > 60) {
                buff(player, MobEffects.f_19605_, 30, 0);
                buff(player, MobEffects.f_19606_, 30, 0);
            }
            if (rank(player, 19) > 0 && player.m_20069_()) {
                buff(player, MobEffects.f_19608_, 30, 0);
                buff(player, MobEffects.f_19593_, 30, 0);
            }
            // Each 10-tick pulse has a 15%-per-rank chance to remove the effect.
            if (rank(player, 47) > 0 && player.m_21023_(MobEffects.f_19597_) && player.m_217043_().m_188501_() < rank(player, 47) * 0.15) player.m_21195_(MobEffects.f_19597_);
        }
        if (time % 40 != 0) return;
        // Regenerates only when the player has not been hurt for over 100 ticks.
        if (rank(player, 35) > 0 && time - data.m_128454_("RpgLastHurt") > 100) player.m_5634_(0.4f * rank(player, 35));
        if (rank(player, 17) > 0 && player.m_20069_()) player.m_5634_(0.4f * rank(player, 17));
        // Heals self and allies under the m_20280_ limit of 64 every 40 ticks.
        if (rank(player, 36) > 0) for (var ally : player.m_284548_().m_6907_()) if ((ally == player || Powers.allied(player, ally)) && player.m_20280_(ally) < 64) Powers.heal(player, ally, 0.3f * rank(player, 36));
        // The radius grows by half a unit per rank: rank 2 reaches 4.
        if (rank(player, 5) > 0) for (var target : Powers.targets(player, 3 + rank(player, 5) * 0.5)) target.m_20254_(2);
        if (rank(player, 26) > 0) {
            var near = Powers.targets(player, 5 + rank(player, 26));
            if (!near.isEmpty()) {
                // Strikes only the first entry in the order Powers.targets returns.
                Powers.hit(player, near.get(0), rank(player, 26));
                Powers.line(player.m_284548_(), player.m_146892_(), near.get(0).m_146892_(), Skills.COLORS[2]);
            }
        }
        // Resolves doom marks owned by this player once their deadline passes. The owner key is
        // removed before the hit so that each mark fires only once. Damage is 6 + 5 per rank: rank
        // 2 deals 16.
        for (var target : Powers.targets(player, 32)) {
            var targetData = target.getPersistentData();
            if (targetData.m_128403_("RpgDoomOwner") && targetData.m_128342_("RpgDoomOwner").equals(player.m_20148_()) && targetData.m_128454_("RpgDoomUntil") <= time) {
                int doomRank = targetData.m_128451_("RpgDoomRank");
                targetData.m_128473_("RpgDoomOwner");
                Powers.hit(player, target, 6 + doomRank * 5);
            }
        }
    }

    public static void cast(ServerPlayer player, int skill) {
        var data = player.getPersistentData();
        // Each cast grants the rank-27 buff, which lasts longer with rank.
        if (rank(player, 27) > 0) buff(player, MobEffects.f_19596_, 20 + rank(player, 27) * 20, 0);
        // Harmony rises, capped at 5, when the new skill's tens-group differs from the last one,
        // and resets to 0 when it matches. 12 then 35 adds one; 35 then 31 resets.
        data.m_128405_("RpgHarmony", data.m_128451_("RpgLastSkill") / 10 != skill / 10 ? Math.min(5, data.m_128451_("RpgHarmony") + 1) : 0);
        data.m_128405_("RpgLastSkill", skill);
        // Snapshots a tenth of current mana, capped at 10, which the spell factor in damage reads.
        data.m_128347_("RpgCosmicCharge", Math.min(10, Powers.mana(player) / 10.0));
    }
}
