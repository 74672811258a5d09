/*
 * Applies the class-selection rules and the class rewards to server players. A player whose
 * profile has no class yet (selected below zero) is frozen in place, and their interaction,
 * attacks, pickups, block breaking and incoming attacks are all cancelled at HIGHEST priority.
 * Chosen players tick their powers, earn profile XP from ores and kills, and have class armour
 * attributes rewritten by level. The Aegis shield scales blocked damage, and a ready Cleric's
 * death becomes a revive pulse. The only shared state is LOCKED, which is emptied on logout and
 * when the server stops.
 */
package local.sauraclasses;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import local.saura.FallingTrees;
import local.sauraclasses.rpg.SkillRuntime;
import local.sauraclasses.rpg.TimedSkills;

import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No bus is named, so these handlers listen on the default Forge game bus.
 */
@Mod.EventBusSubscriber(modid = "sauraclasses")
public final class Events {
    /**
     * The dimension and position captured on the first locked tick, used to pull the player back.
     */
    private record Anchor(ResourceKey<Level> dimension, Vec3 pos) {}
    /**
     * Keyed by player UUID. An entry is created lazily while a player is locked and removed once
     * they pick a class, on logout, or on server stop.
     */
    private static final Map<UUID, Anchor> LOCKED = new HashMap<>();

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        Profiles.Profile profile = Profiles.get(player);
        // The flag is set and the profile marked dirty before the codex is given, so it is handed
        // out once per profile.
        if (!profile.codex) {
            profile.codex = true;
            Profiles.dirty(player);
            Quests.give(player, new ItemStack(ClassesMod.CODEX.get()));
        }
        // The second argument is true while the player still has no class.
        Net.sync(player, profile.selected < 0);
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        // Only these two mana keys are carried from the old player to the new one; other
        // persistent keys are not copied here.
        event.getEntity().getPersistentData().m_128347_("SCMana", event.getOriginal().getPersistentData().m_128459_("SCMana"));
        event.getEntity().getPersistentData().m_128379_("SCManaStarted", event.getOriginal().getPersistentData().m_128471_("SCManaStarted"));
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            Powers.stats(player);
            Net.sync(player, Profiles.get(player).selected < 0);
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the server is handled, so this runs once per tick.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        if (Profiles.get(player).selected < 0) {
            // Hold the player at the position recorded when the lock began
            Anchor anchor = LOCKED.computeIfAbsent(player.m_20148_(), id -> new Anchor(player.m_9236_().m_46472_(), player.m_20182_()));
            player.m_20256_(Vec3.f_82478_);
            // The test uses squared distance, so 0.25 means half a block. A drift of 0.6 blocks
            // gives 0.36 and the player is teleported back. In another dimension the anchor is
            // left alone and no pull happens.
            if (anchor.dimension.equals(player.m_9236_().m_46472_()) && player.m_20182_().m_82557_(anchor.pos) > 0.25D) {
                player.m_6021_(anchor.pos.f_82479_, anchor.pos.f_82480_, anchor.pos.f_82481_);
            }
            // Every fortieth value of f_19797_ the locked state is resent.
            if (player.f_19797_ % 40 == 0) {
                Net.sync(player, true);
            }
            return;
        }

        // The anchor is dropped once a class is chosen, so a later lock captures a fresh position.
        LOCKED.remove(player.m_20148_());
        Powers.tick(player);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void interact(PlayerInteractEvent event) {
        // Some PlayerInteractEvent subclasses cannot be cancelled, and Forge throws if setCanceled
        // is called on them, hence the isCancelable check.
        if (event.getEntity() instanceof ServerPlayer player && Profiles.get(player).selected < 0 && event.isCancelable()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void attack(AttackEntityEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (Profiles.get(player).selected < 0) {
            event.setCanceled(true);
        } else if (player.m_21205_().m_41720_() instanceof ClassWeapon || player.m_21205_().m_41720_() instanceof Aegis) {
            ClassFx.slash(player);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void pickup(EntityItemPickupEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && Profiles.get(player).selected < 0) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void breakBlock(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player && Profiles.get(player).selected < 0) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void mine(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player) || player.m_7500_() || FallingTrees.isChecking()) {
            return;
        }
        if (event.getState().m_204336_(Tags.Blocks.ORES)) {
            Profiles.earn(player, 15);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void protect(LivingAttackEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && Profiles.get(player).selected < 0) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void attributes(ItemAttributeModifierEvent event) {
        // Only class armour worn in its own slot is changed; other slots keep their modifiers.
        if (!(event.getItemStack().m_41720_() instanceof ClassArmor armor) || event.getSlotType() != armor.m_40402_()) {
            return;
        }

        // The level is clamped to 1..100, so 0 becomes 1 and 150 becomes 100.
        int level = Math.max(1, Math.min(100, event.getItemStack().m_41784_().m_128451_("ClassLevel")));
        // The per-slot shares sum to one full set. For Berserker this is 5/11 + 3/11 + 2/11 +
        // 1/11. For the others chest 0.4, legs 0.3, and head and feet both fall to 0.15, giving
        // 1.0.
        double piece = armor.kind == Kind.BERSERKER
                ? (event.getSlotType() == EquipmentSlot.CHEST ? 5.0 / 11.0 : event.getSlotType() == EquipmentSlot.LEGS ? 3.0 / 11.0 : event.getSlotType() == EquipmentSlot.HEAD ? 2.0 / 11.0 : 1.0 / 11.0)
                : (event.getSlotType() == EquipmentSlot.CHEST ? 0.4 : event.getSlotType() == EquipmentSlot.LEGS ? 0.3 : 0.15);
        // If ratio(level) were 0.5, an Assassin set would total 13.5 armour, with 5.4 of it on the
        // chest.
        double armorValue = armor.kind == Kind.ASSASSIN
                ? 12.0 + 3.0 * armor.kind.ratio(level)
                : armor.kind.armor * armor.kind.scale(level);
        // Clearing the three attributes first makes the class values replace the item's own
        // modifiers instead of stacking on them.
        event.removeAttribute(Attributes.f_22284_);
        event.removeAttribute(Attributes.f_22285_);
        event.removeAttribute(Attributes.f_22278_);
        // The UUID comes from the slot name alone. The same slot keeps one id across kinds and
        // reloads, while the four slots get different ids and stack.
        UUID id = UUID.nameUUIDFromBytes(("sauraclasses:" + event.getSlotType()).getBytes(StandardCharsets.UTF_8));
        event.addModifier(Attributes.f_22284_, new AttributeModifier(id, "Class armor", armorValue * piece, AttributeModifier.Operation.ADDITION));
        // Each piece adds a quarter, so a full set adds tough times scale(level).
        event.addModifier(Attributes.f_22285_, new AttributeModifier(id, "Class toughness", armor.kind.tough * armor.kind.scale(level) / 4.0, AttributeModifier.Operation.ADDITION));
        if (armor.kind == Kind.PALADIN) {
            // Paladin pieces also add a quarter each of 0.6 + 0.297 × ratio(level).
            event.addModifier(Attributes.f_22278_, new AttributeModifier(id, "Class guard", (0.6 + 0.297 * armor.kind.ratio(level)) / 4.0, AttributeModifier.Operation.ADDITION));
        }
    }

    @SubscribeEvent
    public static void shield(ShieldBlockEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && player.m_21211_().m_41720_() instanceof Aegis) {
            // The blocked share ranges from 0.8 at ratio 0 to 0.95 at ratio 1 of the original
            // blocked damage.
            event.setBlockedDamage((float) (event.getOriginalBlockedDamage() * (0.8 + 0.15 * Kind.PALADIN.ratio(WeaponGrowth.level(player.m_21211_())))));
            ClassFx.ward(player);
        }
    }

    @SubscribeEvent
    public static void death(LivingDeathEvent event) {
        // A Cleric whose SCRevive time has passed does not die: the revive pulse runs instead.
        if (event.getEntity() instanceof ServerPlayer cleric && Powers.ready(cleric, Kind.CLERIC)
                && cleric.getPersistentData().m_128454_("SCRevive") <= cleric.f_8924_.m_129783_().m_46467_()) {
            // Cancelling keeps the Cleric alive, and the return skips both death recording and
            // kill rewards.
            event.setCanceled(true);
            Powers.revivePulse(cleric);
            return;
        }
        // Every death that was not turned into a revive is recorded, whoever the killer was.
        Summons.record(event.getEntity());
        // Self-kills and SoulCompanion deaths give no XP. Any other kill by a player gives 40,
        // plus a soul if that player is a ready Berserker.
        if (event.getSource().m_7639_() instanceof ServerPlayer killer && killer != event.getEntity() && !(event.getEntity() instanceof SoulCompanion)) {
            Profiles.earn(killer, 40);
            if (Powers.ready(killer, Kind.BERSERKER)) Powers.addSoul(killer);
        }
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        // menu is open to every source, while reset and xp are gated by m_6761_(4). reset returns
        // 1 only when resetChoice reports success.
        event.getDispatcher().register(Commands.m_82127_("sauraclasses")
                .then(Commands.m_82127_("menu").executes(context -> {
                    Net.sync(context.getSource().m_81375_(), true);
                    return 1;
                }))
                .then(Commands.m_82127_("reset").requires(source -> source.m_6761_(4))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(context -> Profiles.resetChoice(EntityArgument.m_91474_(context, "player")) ? 1 : 0)))
                .then(Commands.m_82127_("xp").requires(source -> source.m_6761_(4))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1, 1_000_000))
                                        .executes(context -> {
                                            ServerPlayer player = EntityArgument.m_91474_(context, "player");
                                            Profiles.earn(player, IntegerArgumentType.getInteger(context, "amount"));
                                            Net.sync(player, false);
                                            return 1;
                                        })))));
    }

    @SubscribeEvent
    public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Evolution is stopped only for server players, while the skill timers, lock anchor
            // and SCBenchPos key are cleared for any leaving entity.
            Evolution.stop(player);
        }
        TimedSkills.logout(event.getEntity().m_20148_());
        LOCKED.remove(event.getEntity().m_20148_());
        event.getEntity().getPersistentData().m_128473_("SCBenchPos");
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        // Static state outlives a server in the same JVM, so it is emptied here before any later
        // start.
        LOCKED.clear();
        Summons.clear();
        Evolution.clear();
        SkillRuntime.clear();
    }
}
