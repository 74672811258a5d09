/*
 * Gives supported weapons a level, gem sockets and damage scaling through Forge events. When a
 * projectile joins a server level, a copy of its player owner's weapon is stored in its persistent
 * data, so later hits resolve to the weapon that fired it. The hurt handler scales damage by level
 * and gem tiers. The later damage handler gives XP to the live stack with the same SCWeaponID,
 * then rolls gem effects at most once per 10 ticks per player. The static secondary flag keeps
 * hits dealt by gem effects from re-entering both handlers.
 */
package local.sauraclasses;

import java.util.UUID;

import local.saura.ExpandedData;
import local.saura.SauraStorage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sauraclasses")
public final class WeaponGrowth {
	// Weapon stack that replaces the player's equipped item while an action runs inside with()
	private static final ThreadLocal<ItemStack> CONTEXT = new ThreadLocal<>();
	/**
	 * Set while gem effects run in landed(); both damage handlers return early while it is true,
	 * so ELECTRIC chain hits are not scaled, earn no XP and trigger no further gems.
	 */
	private static boolean secondary;
	public static boolean supported(ItemStack stack) {
		return stack.m_41720_() instanceof ClassWeapon || stack.m_41720_() instanceof Aegis || stack.m_41720_() instanceof SwordItem
				|| stack.m_41720_() instanceof AxeItem || stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem || stack.m_41720_() instanceof TridentItem;
	}
	/**
	 * Spends SCWeaponXP on successive need() costs. Example: 60 XP pays 25 for level 1 and 30 for
	 * level 2, leaving 5, which is below the 35 for level 3, so the result is 3. A missing tag
	 * reads as 0 and gives level 1; the loop stops at 100.
	 */
	public static int level(ItemStack stack) {
		int xp = stack.m_41784_().m_128451_("SCWeaponXP");
		int level = 1;
		while (level < 100 && xp >= need(level))
			xp -= need(level++);
		return level;
	}
	/**
	 * Uses integer division: levels 1 to 5 give 1, level 6 gives 2, and level 100 gives 20.
	 */
	public static int intelligence(ItemStack stack) {
		if (!(stack.m_41720_() instanceof ClassWeapon weapon))
			return 0;
		return switch (weapon.kind) {
			case CLERIC, NECROMANCER, DRUID, STORMCALLER -> 1 + (level(stack) - 1) / 5;
			default -> 0;
		};
	}
	public static int need(int level) {
		return 20 + level * 5;
	}
	/**
	 * Rises linearly from 0.01 at level 1 to 2.0 at level 100; level 50 gives about 0.995, which
	 * the tooltip shows as 99%.
	 */
	public static double bonus(ItemStack stack) {
		return 0.01 + 1.99 * (level(stack) - 1) / 99.0;
	}
	public static int sockets(ItemStack stack) {
		// Clamps the stored SCSockets value to the range 0 to 5.
		return Math.max(0, Math.min(5, stack.m_41784_().m_128451_("SCSockets")));
	}
	public static ListTag gems(ItemStack stack) {
		// Type 10 selects compound entries; each gem carries an Element index and a Tier.
		return stack.m_41784_().m_128437_("SCStones", 10);
	}
	/**
	 * Writes a random SCWeaponID onto the original stack if it has none, so the returned copy
	 * shares that id; earn() later uses it to find the live stack.
	 */
	public static ItemStack capture(ItemStack stack) {
		if (!supported(stack))
			return ItemStack.f_41583_;
		if (!stack.m_41784_().m_128403_("SCWeaponID"))
			stack.m_41784_().m_128362_("SCWeaponID", UUID.randomUUID());
		return stack.m_41777_();
	}
	/**
	 * Uses the main hand if it holds a supported item; otherwise the off hand counts only if it
	 * holds an Aegis.
	 */
	public static ItemStack equipped(ServerPlayer player) {
		return supported(player.m_21205_()) ? player.m_21205_()
				: player.m_21206_().m_41720_() instanceof Aegis ? player.m_21206_() : ItemStack.f_41583_;
	}
	public static void with(ItemStack stack, Runnable action) {
		ItemStack previous = CONTEXT.get();
		CONTEXT.set(stack);
		try {
			action.run();
		} finally {
			// Restores the outer stack, so nested with() calls unwind in order and the value is
			// cleared after the outermost call, even if the action throws.
			if (previous == null) CONTEXT.remove(); else CONTEXT.set(previous);
		}
	}
	/**
	 * Checks sources in order: the with() stack, then the weapon snapshot stored on a projectile,
	 * then the equipped item.
	 */
	public static ItemStack source(ServerPlayer player, DamageSource source) {
		if (CONTEXT.get() != null)
			return CONTEXT.get();
		Entity direct = source.m_7640_();
		if (direct instanceof Projectile && direct.getPersistentData().m_128441_("SCWeapon"))
			return ItemStack.m_41712_(direct.getPersistentData().m_128469_("SCWeapon"));
		return equipped(player);
	}

	@SubscribeEvent
	public static void projectile(EntityJoinLevelEvent event) {
		// The snapshot is written only once, so a projectile that joins a level again keeps the
		// weapon it was fired with.
		if (event.getLevel().f_46443_ || !(event.getEntity() instanceof Projectile projectile)) return;
		if (projectile.m_19749_() instanceof ServerPlayer player && !projectile.getPersistentData().m_128441_("SCWeapon"))
			projectile.getPersistentData().m_128365_("SCWeapon", capture(equipped(player)).m_41739_(new CompoundTag()));
	}

	/**
	 * XP goes to the live stack, not to a snapshot. The inventory is searched before storage, and
	 * if neither holds the id, nothing is earned.
	 */
	private static void earn(ServerPlayer player, ItemStack stack) {
		if (!stack.m_41784_().m_128403_("SCWeaponID")) capture(stack);
		UUID id = stack.m_41784_().m_128342_("SCWeaponID");
		ItemStack tracked = null;
		for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
			ItemStack held = player.m_150109_().m_8020_(i);
			if (held.m_41782_() && held.m_41783_().m_128403_("SCWeaponID") && held.m_41783_().m_128342_("SCWeaponID").equals(id)) {
				tracked = held;
				break;
			}
		}
		if (tracked == null) {
			SauraStorage storage = ExpandedData.get(player).player(player);
			for (int i = 0; i < storage.m_6643_(); i++) {
				ItemStack held = storage.m_8020_(i);
				if (held.m_41782_() && held.m_41783_().m_128403_("SCWeaponID") && held.m_41783_().m_128342_("SCWeaponID").equals(id)) {
					tracked = held;
					break;
				}
			}
		}
		if (tracked == null) return;
		long now = player.f_8924_.m_129783_().m_46467_();
		CompoundTag tag = tracked.m_41784_();
		// Skips while SCXpNext is at most 10 ticks ahead. A value further ahead than that is
		// treated as stale and is overwritten.
		if (tag.m_128454_("SCXpNext") > now && tag.m_128454_("SCXpNext") <= now + 10) return;
		tag.m_128356_("SCXpNext", now + 10);
		int old = level(tracked);
		// Each qualifying hit adds 5 XP, capped at 100,000.
		tag.m_128405_("SCWeaponXP", Math.min(100_000, tag.m_128451_("SCWeaponXP") + 5));
		if (level(tracked) > old) player.m_5661_(Component.m_237113_(tracked.m_41786_().getString() + " reached weapon level " + level(tracked)), true);
		// Marks inventory and storage changed and broadcasts the container, so clients receive the
		// new tag.
		player.m_150109_().m_6596_();
		ExpandedData.get(player).m_77762_();
		player.f_36096_.m_38946_();
	}
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void damage(LivingHurtEvent event) {
		if (secondary || event.getAmount() <= 0) return;
		if (!(event.getSource().m_7639_() instanceof ServerPlayer player) || !Powers.enemy(player, event.getEntity())) return;
		// Only damage of type player_attack, or damage whose direct source is a projectile,
		// counts.
		if (event.getSource().m_269150_().m_203543_().isEmpty()
				|| !(event.getSource().m_269150_().m_203543_().get().m_135782_().m_135815_().equals("player_attack")
				|| event.getSource().m_7640_() instanceof Projectile)) return;
		ItemStack stack = source(player, event.getSource());
		if (!supported(stack)) return;
		capture(stack);
		double gemBonus = 0;
		// Each gem adds 0.04 per tier, with the tier clamped to 1 to 10. Example: 10 damage at
		// level 1 with one tier 5 gem gives 10 × 1.01 × 1.2 = 12.12.
		for (Tag tag : gems(stack))
			gemBonus += Math.max(1, Math.min(10, ((CompoundTag) tag).m_128451_("Tier"))) * 0.04;
		event.setAmount((float) (event.getAmount() * (1 + bonus(stack)) * (1 + gemBonus)));
		// The 1.25 multiplier applies on top, and only against victims whose MobType is f_21641_.
		if (stack.m_150930_(ClassesMod.PALADIN_SWORD.get()) && event.getEntity().m_6336_() == MobType.f_21641_)
			event.setAmount(event.getAmount() * 1.25F);
	}
	/**
	 * LOWEST priority lets XP and gem effects act after handlers at higher priorities have changed
	 * the amount.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void landed(LivingDamageEvent event) {
		if (secondary || event.getAmount() <= 0) return;
		if (!(event.getSource().m_7639_() instanceof ServerPlayer player) || !Powers.enemy(player, event.getEntity())) return;
		if (event.getSource().m_269150_().m_203543_().isEmpty()
				|| !(event.getSource().m_269150_().m_203543_().get().m_135782_().m_135815_().equals("player_attack")
				|| event.getSource().m_7640_() instanceof Projectile)) return;
		ItemStack stack = source(player, event.getSource());
		if (!supported(stack)) return;
		earn(player, stack);
		long now = player.f_8924_.m_129783_().m_46467_();
		// The cooldown is kept per player, so it is shared by all of that player's weapons.
		if (player.getPersistentData().m_128454_("SCGemNext") > now) return;
		player.getPersistentData().m_128356_("SCGemNext", now + 10);
		LivingEntity victim = event.getEntity();
		secondary = true;
		try {
			for (Tag raw : gems(stack)) {
				CompoundTag gem = (CompoundTag) raw;
				int element = gem.m_128451_("Element"), tier = Math.max(1, Math.min(10, gem.m_128451_("Tier")));
				// Indexes outside the Element range are skipped, not rejected.
				if (element < 0 || element >= SocketStones.Element.values().length) continue;
				SocketStones.Element stone = SocketStones.Element.values()[element];
				StoneParticles.emit(player.m_284548_(), victim.m_20191_().m_82399_(), stone, tier, level(stack));
				// Each gem rolls its own 50% chance. LAVA and STAR raise the amount before proc,
				// so later gems see a larger base.
				if (player.m_217043_().m_188501_() < 0.5F) {
					if (stone == SocketStones.Element.LAVA) event.setAmount(event.getAmount() * 1.1F);
					if (stone == SocketStones.Element.STAR) event.setAmount(event.getAmount() * 1.15F);
					proc(player, victim, stone, tier, event.getAmount());
				}
			}
		} finally { secondary = false; }
	}
	/**
	 * Uses the level of the currently equipped weapon, not a projectile snapshot.
	 */
	public static void visual(ServerPlayer player, LivingEntity victim, SocketStones.Element stone, int tier) {
		StoneParticles.emit(player.m_284548_(), victim.m_20191_().m_82399_(), stone, tier, level(equipped(player)));
	}
	private static void proc(ServerPlayer player, LivingEntity victim, SocketStones.Element stone, int tier, float base) {
		// Example: tier 5 gives 140 ticks.
		int duration = 40 + tier * 20;
		switch (stone) {
			case FIRE -> victim.m_20254_(20 + tier * 10);
			case LAVA -> victim.m_20254_(5 + tier * 2);
			case WATER -> {
				victim.m_20095_();
				victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, Math.min(3, tier / 3)));
			}
			case ICE -> {
				victim.m_146917_(Math.min(400, 140 + tier * 20));
				victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30 + tier * 12, 4));
			}
			case WIND -> {
				Vec3 away = victim.m_20182_().m_82546_(player.m_20182_()).m_82541_();
				victim.m_5997_(away.f_82479_ * (0.3 + tier * 0.06), 0.15 + tier * 0.03, away.f_82481_ * (0.3 + tier * 0.06));
			}
			case EARTH -> {
				victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30 + tier * 10, 5));
				victim.m_7292_(new MobEffectInstance(MobEffects.f_19599_, duration, tier / 3));
			}
			case ELECTRIC -> {
				int linked = 0;
				for (LivingEntity extra : player.m_9236_().m_6443_(LivingEntity.class,
						victim.m_20191_().m_82400_(2 + tier * 0.4), entity -> entity != victim
								&& Powers.enemy(player, entity) && player.m_142582_(entity))) {
					// Tier 5 allows 1 + 2 = 3 extra targets within 4 blocks; each takes 20% of the
					// base amount.
					if (++linked > 1 + tier / 2) break;
					Powers.line(player.m_284548_(), victim.m_146892_(), extra.m_146892_(), stone.color);
					extra.m_6469_(player.m_269291_().m_269075_(player), base * 0.2F);
				}
			}
			case SONIC -> {
				victim.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, tier / 4));
				victim.m_147240_(0.3 + tier * 0.08, player.m_20185_() - victim.m_20185_(), player.m_20189_() - victim.m_20189_());
			}
			case NUCLEAR -> victim.m_7292_(new MobEffectInstance(MobEffects.f_19615_, duration, tier / 4));
			case TOXIC -> victim.m_7292_(new MobEffectInstance(MobEffects.f_19614_, duration, tier / 4));
			case COSMIC -> {
				int drawn = 0;
				for (LivingEntity extra : player.m_9236_().m_6443_(LivingEntity.class,
						victim.m_20191_().m_82400_(2 + tier * 0.3), entity -> entity != victim
								&& Powers.enemy(player, entity) && player.m_142582_(entity))) {
					// COSMIC pulls at most 12 nearby enemies toward the victim.
					if (++drawn > 12) break;
					Vec3 pull = victim.m_20182_().m_82546_(extra.m_20182_()).m_82541_();
					extra.m_5997_(pull.f_82479_ * 0.4, 0.05, pull.f_82481_ * 0.4);
				}
			}
			case HOLY -> {
				player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 40 + tier * 10, tier / 5));
				if (victim.m_6336_() == MobType.f_21641_) victim.m_20254_(3 + tier);
			}
			case DARKNESS -> {
				victim.m_7292_(new MobEffectInstance(MobEffects.f_19615_, duration, tier / 5));
				victim.m_7292_(new MobEffectInstance(MobEffects.f_19613_, duration, 1 + tier / 5));
			}
			case STAR -> Powers.line(player.m_284548_(), victim.m_146892_().m_82520_(0, 3, 0), victim.m_146892_(), stone.color);
			default -> {
			}
		}
	}

	@SubscribeEvent
	public static void tooltip(ItemTooltipEvent event) {
		ItemStack stack = event.getItemStack();
		if (!supported(stack)) return;
		int level = level(stack);
		if (intelligence(stack) > 0)
			event.getToolTip().add(Component.m_237113_("While held: +" + intelligence(stack) + " Intelligence"));
		event.getToolTip().add(Component.m_237113_("Weapon Lv " + level + " / 100 | +" + Math.round(bonus(stack) * 100) + "% damage"));
		// Compares the socketed gem count with the clamped socket limit.
		event.getToolTip().add(Component.m_237113_("Sockets: " + gems(stack).size() + " / " + sockets(stack) + " (maximum 5)"));
		for (Tag raw : gems(stack)) {
			CompoundTag stone = (CompoundTag) raw;
			int element = stone.m_128451_("Element");
			if (element >= 0 && element < SocketStones.Element.values().length)
				event.getToolTip().add(Component.m_237113_(SocketStones.Element.values()[element].title() + " +" + stone.m_128451_("Tier")));
		}
	}
}
