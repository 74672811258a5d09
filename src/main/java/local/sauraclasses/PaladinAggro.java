package local.sauraclasses;

import local.saura.DownedManager;
import local.saura.SauraEntity;
import local.sauraclasses.rpg.PlayerProgress;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Taunt aggro: hostile, non-companion mobs have their target changes redirected toward the
 * nearest taunting player in range. The range widens by 6 blocks per rank of skill 41.
 * <p>
 * The mechanic is a Forge LivingChangeTargetEvent hook plus a pull for nearby mobs.
 * Creative, spectator, downed and dead players are skipped.
 */
@Mod.EventBusSubscriber(modid = "sauraclasses")
public final class PaladinAggro {

	// taunt range: 12 blocks plus 6 per rank
	public static double range(ServerPlayer p) {
		return 12 + 6 * PlayerProgress.get(p).ranks[41];
	}

	// hostile, targeting-capable mob (not a soul companion, not a saura entity, not a tame)
	public static boolean hostile(Mob m, LivingEntity candidate) {
		// An entity counts as hostile if it is an Enemy, or if its current or candidate target is
		// a Player or SauraEntity. attract passes a null candidate, so there only the mob's own
		// state counts.
		return !(m instanceof SoulCompanion)
				&& !(m instanceof SauraEntity)
				&& !(m instanceof TamableAnimal t && t.m_21824_())
				&& (m instanceof Enemy
				|| m.m_5448_() instanceof Player
				|| m.m_5448_() instanceof SauraEntity
				|| candidate instanceof Player
				|| candidate instanceof SauraEntity);
	}

	// the nearest in-range taunting player worth preferring, or null
	public static ServerPlayer preferred(Mob m, LivingEntity current) {
		if (!m.m_6084_() || !hostile(m, current)) return null;
		ServerPlayer best = null;
		double bestD = Double.MAX_VALUE;
		for (Player pl : m.m_9236_().m_6907_()) {
			// The taunt lasts only while the stored RpgTaunt time is later than the current game
			// time.
			if (!(pl instanceof ServerPlayer sp) || !sp.m_6084_() || sp.m_7500_()
					|| sp.m_5833_() || DownedManager.isDowned(sp)
					|| sp.getPersistentData().m_128454_("RpgTaunt") <= sp.m_9236_().m_46467_()
					|| m.m_7307_(sp))
				continue;
			double d = m.m_20280_(sp);
			// Squared distance is compared with squared range, for example rank 2 gives range 24
			// and a limit of 576.
			if (d > range(sp) * range(sp)) continue;
			// pick the nearest; on an exact distance tie, prefer the lowest UUID for stability
			if (d < bestD || (d == bestD && (best == null
					|| sp.m_20148_().compareTo(best.m_20148_()) < 0))) {
				bestD = d;
				best = sp;
			}
		}
		return best;
	}

	/**
	 * LOWEST priority makes this run after other handlers, so its redirect has the last say.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void target(LivingChangeTargetEvent e) {
		if (!(e.getEntity() instanceof Mob m) || m.m_9236_().f_46443_) return;
		{
			ServerPlayer p = preferred(m, e.getNewTarget());
			// A null result leaves the event's new target as it was.
			if (p != null) e.setNewTarget(p);
		}
	}

	// pull nearby hostile mobs toward their preferred taunting player
	public static void attract(ServerPlayer p) {
		if (!p.m_6084_() || p.m_7500_() || p.m_5833_()
				|| DownedManager.isDowned(p)) return;
		for (Mob m : p.m_9236_().m_6443_(Mob.class, p.m_20191_().m_82400_(range(p)),
				c -> PaladinAggro.hostile(c, null))) {
			// The mob may be sent to a closer taunting player other than p.
			ServerPlayer pref = preferred(m, null);
			// Mobs already targeting that player are not retargeted.
			if (pref == null || m.m_5448_() == pref) continue;
			m.m_6710_(pref);
		}
	}
}
