/*
 * Runs channelled skills on the server by keeping one pending cast per player and replaying its
 * effect in five-tick pulses. start records the cast and, for two leap skills, launches the
 * caster. tick must then be called for that player, and it ends the cast on timeout, death, downed
 * state or a dimension change. Leap skills resolve once when the caster is back on the ground,
 * Soul Drain drains one tracked target, Flamethrower hits a cone, and the rest hit a circle that
 * stays put or moves. logout and clear discard pending casts.
 */
package local.sauraclasses.rpg;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import local.saura.DownedManager;
import local.sauraclasses.Powers;
import local.sauraclasses.StoneParticles;
import local.sauraclasses.WeaponGrowth;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Server controller for channelled powers.  Each cast stores the data captured at
 * cast time (rank, damage, target, direction) so its effect can repeat every five
 * ticks while the channel lasts.
 */
public final class TimedSkills {

    /** Data captured at cast time; the target id is {@code null} when the cast had no target. */
    private record Cast(int skillId,
            int rank,
            float damage,
            long startTick,
            Vec3 origin,
            Vec3 direction,
            UUID targetId,
            String dimension,
            ItemStack weapon) {
    }

    /**
     * Holds at most one cast per player id. A new start replaces any earlier cast, and an entry
     * leaves only through tick, logout or clear.
     */
    private static final Map<UUID, Cast> ACTIVE = new HashMap<>();

    /**
     * The target matters only for skill 80. Other skills store its id but never read it.
     */
    public static void start(ServerPlayer player, int skillId, int rank, float damage, LivingEntity target) {
        ACTIVE.put(player.m_20148_(), new Cast(skillId, rank, damage, player.m_9236_().m_46467_(),
                player.m_20182_(), player.m_20154_(), target == null ? null : target.m_20148_(),
                player.m_9236_().m_46472_().m_135782_().toString(), WeaponGrowth.capture(WeaponGrowth.equipped(player)).m_41777_()));
        // This key marks a 40-tick channel in the player's saved data. tick keeps the cast for up
        // to 45 elapsed ticks but removes the key only on its expiry path.
        player.getPersistentData().m_128356_("RpgChannelUntil", player.m_9236_().m_46467_() + 40L);
        // Skills 24 and 53 leap. The launch vector is the look direction with its vertical part
        // dropped, normalized, scaled by 0.9 for 53 or 0.35 for 24, then raised by 1.05.
        if (skillId == 24 || skillId == 53) {
            player.m_20256_(player.m_20154_().m_82542_(1, 0, 1).m_82541_().m_82490_(skillId == 53 ? 0.9 : 0.35).m_82520_(0, 1.05, 0.0));
            player.f_19864_ = true;
        }
    }

    public static void tick(ServerPlayer player) {
        Cast cast = ACTIVE.get(player.m_20148_());
        if (cast == null) return;
        // Measured in world ticks from startTick. Pulses land at elapsed multiples of five, up to
        // elapsed 45.
        long elapsed = player.m_9236_().m_46467_() - cast.startTick;
        // Ends the cast for any of four reasons: it has lasted longer than 45 ticks, the player is
        // dead, the player is downed, or the player has left the dimension recorded at cast time.
        if (elapsed > 45L || !player.m_6084_() || DownedManager.isDowned(player)
                || !cast.dimension.equals(player.m_9236_().m_46472_().m_135782_().toString())) {
            ACTIVE.remove(player.m_20148_());
            player.getPersistentData().m_128473_("RpgChannelUntil");
            return;
        }
        // Between pulses nothing happens, so effects repeat every five ticks.
        if (elapsed % 5L != 0L) return;
        // The body runs with the weapon captured at cast time. Each return inside it leaves only
        // the lambda.
        WeaponGrowth.with(cast.weapon, () -> {
        if (cast.skillId == 24 || cast.skillId == 53) {
            // Requiring elapsed >= 5 stops the launch pulse from landing at once. For rank 2 and
            // damage 10, the landing hits radius 5 for 15 damage, then drops the cast.
            if (elapsed >= 5L && player.m_20096_()) {
                SkillRuntime.area(player, player.m_20182_(), 3 + cast.rank, cast.damage * 1.5f, cast.skillId);
                SkillVisuals.impact(player, cast.skillId, cast.rank, player.m_20182_());
                ACTIVE.remove(player.m_20148_());
            }
            return;
        }

        Vec3 center = player.m_20182_();
        // Stationary circles grow 0.3 per rank, so rank 5 gives 4.5.
        double radius = 3.0 + cast.rank * 0.3;
        if (cast.skillId == 12 || cast.skillId == 22 || cast.skillId == 52) {
            Vec3 forward = cast.direction.m_82542_(1, 0, 1).m_82541_();
            // Skills 12, 22 and 52 move their circle along the cast direction from the cast
            // origin. At elapsed 20, Cyclone (22) is 5 blocks out and the others are 11 blocks
            // out.
            center = cast.origin.m_82549_(forward.m_82490_(elapsed * (cast.skillId == 22 ? 0.25 : 0.55)));
            radius = 2.0 + cast.rank * 0.25;
        }
        if (cast.skillId == 80) {
            LivingEntity target = cast.targetId == null ? null
                    : player.m_284548_().m_8791_(cast.targetId) instanceof LivingEntity living ? living : null;
            // The drain stops if the target is gone, dead, at distance value 400 or more, out of
            // sight, or no longer an enemy.
            if (target == null || !target.m_6084_() || player.m_20280_(target) >= 400
                    || !player.m_142582_(target) || !Powers.enemy(player, target)) {
                ACTIVE.remove(player.m_20148_());
                return;
            }
            SkillRuntime.hit(player, target, cast.damage * 0.20f, cast.skillId);
            // Each pulse deals 20% of the cast damage and passes 8% to the player.
            player.m_5634_(cast.damage * 0.08f);
            SkillVisuals.stroke(player, cast.skillId, target.m_146892_(), player.m_146892_(), 0, 0.15f + cast.rank * 0.04f, 6);
            return;
        }
        if (cast.skillId == 1) {
            for (LivingEntity target : SkillRuntime.near(player, player.m_20182_(), 7 + cast.rank)) {
                // Uses the player's current look rather than the stored direction, so the cone
                // follows aim. Only targets whose direction has a dot product above 0.8 with the
                // look are hit.
                if (target.m_146892_().m_82546_(player.m_146892_()).m_82541_().m_82526_(player.m_20154_()) > 0.8) {
                    SkillRuntime.hit(player, target, cast.damage * 0.20f, cast.skillId);
                }
            }
            Vec3 end = player.m_146892_().m_82549_(player.m_20154_().m_82490_(7 + cast.rank));
            SkillVisuals.stroke(player, cast.skillId, player.m_146892_(), end, 0, 0.4f + cast.rank * 0.15f, 7);
            StoneParticles.trail(player.m_284548_(), end, cast.weapon);
            return;
        }
        // The general case hits every entity SkillRuntime.near returns for 20% damage per pulse.
        for (LivingEntity target : SkillRuntime.near(player, center, radius)) {
            SkillRuntime.hit(player, target, cast.damage * 0.20f, cast.skillId);
            if (cast.skillId == 12 || cast.skillId == 52) {
                // Tidal Wave and Earthshatter push along the cast direction.
                target.m_5997_(cast.direction.f_82479_ * 0.6, 0.2, cast.direction.f_82481_ * 0.6);
            }
            if (cast.skillId == 22) {
                // Cyclone pulls toward its centre at 0.18 of the gap and adds lift.
                target.m_20256_(center.m_82546_(target.m_20182_()).m_82490_(0.18).m_82520_(0, 0.2, 0));
            }
        }
        // The fourth argument selects the stroke style: 1 for skill 51, 3 for skill 22, 2
        // otherwise.
        SkillVisuals.stroke(player, cast.skillId, center, center,
                cast.skillId == 51 ? 1 : cast.skillId == 22 ? 3 : 2, (float) radius, 7);
        StoneParticles.trail(player.m_284548_(), center.m_82520_(0, 0.5, 0), cast.weapon);
        });
    }

    /** Drops the player's pending channel. */
    public static void logout(UUID player) {
        // Leaves the RpgChannelUntil key in the player's data untouched.
        ACTIVE.remove(player);
    }

    /** Drops all pending channels. */
    public static void clear() {
        ACTIVE.clear();
    }
}
