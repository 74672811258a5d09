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
	private static boolean secondary;
	public static boolean supported(ItemStack stack) {
		return stack.getItem() instanceof ClassWeapon || stack.getItem() instanceof Aegis || stack.getItem() instanceof SwordItem
				|| stack.getItem() instanceof AxeItem || stack.getItem() instanceof BowItem || stack.getItem() instanceof CrossbowItem || stack.getItem() instanceof TridentItem;
	}
	/**
	 * Spends XP level by level, capped at 100. Going from level L to L+1 costs need(L): 25 XP,
	 * then 30, and so on. Reaching level 100 takes 26,730 XP in total.
	 */
	public static int level(ItemStack stack) {
		int xp = stack.getOrCreateTag().getInt("SCWeaponXP");
		int level = 1;
		while (level < 100 && xp >= need(level))
			xp -= need(level++);
		return level;
	}
	public static int intelligence(ItemStack stack) {
		if (!(stack.getItem() instanceof ClassWeapon weapon))
			return 0;
		return switch (weapon.kind) {
			// One point at levels 1 to 5, two from level 6, and 20 at level 100.
			case CLERIC, NECROMANCER, DRUID, STORMCALLER -> 1 + (level(stack) - 1) / 5;
			default -> 0;
		};
	}
	public static int need(int level) {
		return 20 + level * 5;
	}
	public static double bonus(ItemStack stack) {
		int level = level(stack);
		// A straight line from 1% at level 1 to 200% at level 100. Level 50 gives about 99.5%.
		return 0.01 + 1.99 * (level - 1) / 99.0;
	}
	public static int sockets(ItemStack stack) {
		return Math.max(0, Math.min(5, stack.getOrCreateTag().getInt("SCSockets")));
	}
	public static ListTag gems(ItemStack stack) {
		// Type 10 is the compound tag, so entries of any other type produce an empty list.
		return stack.getOrCreateTag().getList("SCStones", 10);
	}
	public static ItemStack capture(ItemStack stack) {
		if (!supported(stack))
			return ItemStack.EMPTY;
		// The id is written to the live stack before copying, so the copy and the original share
		// it. earn() relies on that shared id to find the original.
		if (!stack.getOrCreateTag().hasUUID("SCWeaponID"))
			stack.getOrCreateTag().putUUID("SCWeaponID", UUID.randomUUID());
		return stack.copy();
	}
	public static ItemStack equipped(ServerPlayer player) {
		// A supported main-hand item wins. The off-hand counts only when it holds an Aegis.
		return supported(player.getMainHandItem()) ? player.getMainHandItem()
				: player.getOffhandItem().getItem() instanceof Aegis ? player.getOffhandItem() : ItemStack.EMPTY;
	}
	public static void with(ItemStack stack, Runnable action) {
		ItemStack previous = CONTEXT.get();
		CONTEXT.set(stack);
		try {
			action.run();
		} finally {
			// Restores the outer stack so nested calls keep working. The thread-local is removed
			// when there was no outer stack.
			if (previous == null) CONTEXT.remove(); else CONTEXT.set(previous);
		}
	}
	/**
	 * Checked in order: the with() context, the snapshot stored on a projectile, then whatever the
	 * player holds now.
	 */
	public static ItemStack source(ServerPlayer player, DamageSource source) {
		if (CONTEXT.get() != null)
			return CONTEXT.get();
		Entity direct = source.getDirectEntity();
		if (direct instanceof Projectile && direct.getPersistentData().contains("SCWeapon"))
			return ItemStack.of(direct.getPersistentData().getCompound("SCWeapon"));
		return equipped(player);
	}

	@SubscribeEvent
	public static void projectile(EntityJoinLevelEvent event) {
		if (event.getLevel().isClientSide || !(event.getEntity() instanceof Projectile projectile)) return;
		// Written only once, so a projectile that joins a level again keeps the weapon it was
		// fired with.
		if (projectile.getOwner() instanceof ServerPlayer player && !projectile.getPersistentData().contains("SCWeapon"))
			projectile.getPersistentData().put("SCWeapon", capture(equipped(player)).save(new CompoundTag()));
	}

	/**
	 * The source may be a snapshot copy, so XP goes to the stack with the same id in the inventory
	 * or in the expanded storage. If neither holds it, no XP is given.
	 */
	private static void earn(ServerPlayer player, ItemStack stack) {
		if (!stack.getOrCreateTag().hasUUID("SCWeaponID")) capture(stack);
		UUID id = stack.getOrCreateTag().getUUID("SCWeaponID");
		ItemStack tracked = null;
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack held = player.getInventory().getItem(i);
			if (held.hasTag() && held.getTag().hasUUID("SCWeaponID") && held.getTag().getUUID("SCWeaponID").equals(id)) {
				tracked = held;
				break;
			}
		}
		if (tracked == null) {
			SauraStorage storage = ExpandedData.get(player).player(player);
			for (int i = 0; i < storage.getContainerSize(); i++) {
				ItemStack held = storage.getItem(i);
				if (held.hasTag() && held.getTag().hasUUID("SCWeaponID") && held.getTag().getUUID("SCWeaponID").equals(id)) {
					tracked = held;
					break;
				}
			}
		}
		if (tracked == null) return;
		long now = player.server.overworld().getGameTime();
		CompoundTag tag = tracked.getOrCreateTag();
		// Allows at most one gain every 10 ticks. A stored time more than 10 ticks ahead does not
		// block gains, so it cannot lock a weapon out.
		if (tag.getLong("SCXpNext") > now && tag.getLong("SCXpNext") <= now + 10) return;
		tag.putLong("SCXpNext", now + 10);
		int old = level(tracked);
		// 5 XP per counted hit. The 100,000 cap is well above the XP needed for level 100.
		tag.putInt("SCWeaponXP", Math.min(100_000, tag.getInt("SCWeaponXP") + 5));
		if (level(tracked) > old) player.displayClientMessage(Component.literal(tracked.getHoverName().getString() + " reached weapon level " + level(tracked)), true);
		player.getInventory().setChanged();
		ExpandedData.get(player).setDirty();
		player.containerMenu.broadcastChanges();
	}
	@SubscribeEvent(priority = EventPriority.LOW)
	public static void damage(LivingHurtEvent event) {
		// Proc hits made while secondary is set are not scaled again.
		if (secondary || event.getAmount() <= 0) return;
		if (!(event.getSource().getEntity() instanceof ServerPlayer player) || !Powers.enemy(player, event.getEntity())) return;
		if (event.getSource().typeHolder().unwrapKey().isEmpty()
				|| !(event.getSource().typeHolder().unwrapKey().get().location().getPath().equals("player_attack")
				|| event.getSource().getDirectEntity() instanceof Projectile)) return;
		ItemStack stack = source(player, event.getSource());
		if (!supported(stack)) return;
		capture(stack);
		double gemBonus = 0;
		// Each gem adds 4% per tier, with tier clamped to 1..10. Five tier-10 gems give +200%.
		// This stacks multiplicatively with the level bonus, so level 100 with five tier-10 gems
		// deals 3 × 3 = 9 times damage.
		for (Tag tag : gems(stack))
			gemBonus += Math.max(1, Math.min(10, ((CompoundTag) tag).getInt("Tier"))) * 0.04;
		event.setAmount((float) (event.getAmount() * (1 + bonus(stack)) * (1 + gemBonus)));
		// Applied after the other multipliers, so it multiplies the already-raised amount.
		if (stack.is(ClassesMod.PALADIN_SWORD.get()) && event.getEntity().getMobType() == MobType.UNDEAD)
			event.setAmount(event.getAmount() * 1.25F);
	}
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void landed(LivingDamageEvent event) {
		if (secondary || event.getAmount() <= 0) return;
		if (!(event.getSource().getEntity() instanceof ServerPlayer player) || !Powers.enemy(player, event.getEntity())) return;
		if (event.getSource().typeHolder().unwrapKey().isEmpty()
				|| !(event.getSource().typeHolder().unwrapKey().get().location().getPath().equals("player_attack")
				|| event.getSource().getDirectEntity() instanceof Projectile)) return;
		ItemStack stack = source(player, event.getSource());
		if (!supported(stack)) return;
		earn(player, stack);
		long now = player.server.overworld().getGameTime();
		// A per-player cooldown of 10 ticks, kept apart from the XP cooldown on the weapon.
		if (player.getPersistentData().getLong("SCGemNext") > now) return;
		player.getPersistentData().putLong("SCGemNext", now + 10);
		LivingEntity victim = event.getEntity();
		// Cleared in finally so that an exception cannot leave every later hit unscaled.
		secondary = true;
		try {
			for (Tag raw : gems(stack)) {
				CompoundTag gem = (CompoundTag) raw;
				int element = gem.getInt("Element"), tier = Math.max(1, Math.min(10, gem.getInt("Tier")));
				// Unknown element indices are skipped instead of throwing.
				if (element < 0 || element >= SocketStones.Element.values().length) continue;
				SocketStones.Element stone = SocketStones.Element.values()[element];
				StoneParticles.emit(player.serverLevel(), victim.getBoundingBox().getCenter(), stone, tier, level(stack));
				// Each gem rolls separately. Lava and star raise the landed amount, and later gems
				// then see that raised amount as their base.
				if (player.getRandom().nextFloat() < 0.5F) {
					if (stone == SocketStones.Element.LAVA) event.setAmount(event.getAmount() * 1.1F);
					if (stone == SocketStones.Element.STAR) event.setAmount(event.getAmount() * 1.15F);
					proc(player, victim, stone, tier, event.getAmount());
				}
			}
		} finally { secondary = false; }
	}
	public static void visual(ServerPlayer player, LivingEntity victim, SocketStones.Element stone, int tier) {
		// Uses the currently equipped weapon's level, not the weapon that made the hit.
		StoneParticles.emit(player.serverLevel(), victim.getBoundingBox().getCenter(), stone, tier, level(equipped(player)));
	}
	private static void proc(ServerPlayer player, LivingEntity victim, SocketStones.Element stone, int tier, float base) {
		// In ticks: 60 at tier 1 and 240 at tier 10.
		int duration = 40 + tier * 20;
		switch (stone) {
			case FIRE -> victim.setSecondsOnFire(20 + tier * 10);
			case LAVA -> victim.setSecondsOnFire(5 + tier * 2);
			case WATER -> {
				victim.clearFire();
				victim.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, duration, Math.min(3, tier / 3)));
			}
			case ICE -> {
				victim.setTicksFrozen(Math.min(400, 140 + tier * 20));
				victim.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30 + tier * 12, 4));
			}
			case WIND -> {
				Vec3 away = victim.position().subtract(player.position()).normalize();
				victim.push(away.x * (0.3 + tier * 0.06), 0.15 + tier * 0.03, away.z * (0.3 + tier * 0.06));
			}
			case EARTH -> {
				victim.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30 + tier * 10, 5));
				victim.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, duration, tier / 3));
			}
			case ELECTRIC -> {
				int linked = 0;
				for (LivingEntity extra : player.level().getEntitiesOfClass(LivingEntity.class,
						victim.getBoundingBox().inflate(2 + tier * 0.4), entity -> entity != victim
								&& Powers.enemy(player, entity) && player.hasLineOfSight(entity))) {
					// Hits at most 1 + tier/2 extra targets, so 1 at tier 1 and 6 at tier 10.
					if (++linked > 1 + tier / 2) break;
					Powers.line(player.serverLevel(), victim.getEyePosition(), extra.getEyePosition(), stone.color);
					// This hurt runs while secondary is set, so it gets no weapon bonus, XP or
					// procs.
					extra.hurt(player.damageSources().playerAttack(player), base * 0.2F);
				}
			}
			case SONIC -> {
				victim.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, duration, tier / 4));
				victim.knockback(0.3 + tier * 0.08, player.getX() - victim.getX(), player.getZ() - victim.getZ());
			}
			case NUCLEAR -> victim.addEffect(new MobEffectInstance(MobEffects.WITHER, duration, tier / 4));
			case TOXIC -> victim.addEffect(new MobEffectInstance(MobEffects.POISON, duration, tier / 4));
			case COSMIC -> {
				int drawn = 0;
				for (LivingEntity extra : player.level().getEntitiesOfClass(LivingEntity.class,
						victim.getBoundingBox().inflate(2 + tier * 0.3), entity -> entity != victim
								&& Powers.enemy(player, entity) && player.hasLineOfSight(entity))) {
					// Pulls at most 12 nearby enemies toward the victim.
					if (++drawn > 12) break;
					Vec3 pull = victim.position().subtract(extra.position()).normalize();
					extra.push(pull.x * 0.4, 0.05, pull.z * 0.4);
				}
			}
			case HOLY -> {
				player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 40 + tier * 10, tier / 5));
				if (victim.getMobType() == MobType.UNDEAD) victim.setSecondsOnFire(3 + tier);
			}
			case DARKNESS -> {
				victim.addEffect(new MobEffectInstance(MobEffects.WITHER, duration, tier / 5));
				victim.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, duration, 1 + tier / 5));
			}
			case STAR -> Powers.line(player.serverLevel(), victim.getEyePosition().add(0, 3, 0), victim.getEyePosition(), stone.color);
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
			event.getToolTip().add(Component.literal("While held: +" + intelligence(stack) + " Intelligence"));
		event.getToolTip().add(Component.literal("Weapon Lv " + level + " / 100 | +" + Math.round(bonus(stack) * 100) + "% damage"));
		event.getToolTip().add(Component.literal("Sockets: " + gems(stack).size() + " / " + sockets(stack) + " (maximum 5)"));
		for (Tag raw : gems(stack)) {
			CompoundTag stone = (CompoundTag) raw;
			int element = stone.getInt("Element");
			if (element >= 0 && element < SocketStones.Element.values().length)
				event.getToolTip().add(Component.literal(SocketStones.Element.values()[element].title() + " +" + stone.getInt("Tier")));
		}
	}
}
