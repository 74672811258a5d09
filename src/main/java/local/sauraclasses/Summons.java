/*
 * Keeps necromancy state on the server. It holds a bounded in-memory queue of graves, recorded for
 * living entities that have a necromancer nearby, and it counts summons through SummonLedger.
 * markers shows nearby unexpired graves to a player as dust. raise picks the grave best lined up
 * with the player's view and turns it into a companion through spawn. spawn scales the companion
 * by class level and progress ranks, then tracks it in the ledger. Graves exist only in memory
 * until clear empties them.
 */
package local.sauraclasses;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import local.sauraclasses.rpg.PlayerProgress;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

public final class Summons {
    private record Grave(UUID id, String type, String name, CompoundTag visual, Vec3 pos, ResourceKey<Level> dimension,
                         long expires, float width, float height, double health) {}

    /**
     * The oldest graves are at the front, and record trims from there once more than 128 are held.
     */
    private static final Deque<Grave> GRAVES = new ArrayDeque<>();

    public static void clear() { GRAVES.clear(); }

    public static void track(SoulCompanion companion) {
        if (companion.m_9236_() instanceof ServerLevel level) SummonLedger.get(level.m_7654_()).track(companion);
    }

    public static int count(ServerPlayer player) {
        SummonLedger ledger = SummonLedger.get(player.f_8924_);
        ledger.prune(player.f_8924_.m_129783_().m_46467_());
        // Expired leases are pruned first, so only live summons owned by this player are counted.
        return (int) ledger.leases.values().stream().filter(l -> l.owner().equals(player.m_20148_())).count();
    }

    public static void dismissOtherClasses(ServerPlayer player, int kindId) {
        SummonLedger ledger = SummonLedger.get(player.f_8924_);
        // Ids are collected first so that the lease map is not changed while its entry set is
        // being iterated.
        List<UUID> doomed = new ArrayList<>();
        for (var entry : ledger.leases.entrySet()) if (entry.getValue().owner().equals(player.m_20148_())
                && entry.getValue().role() != kindId) doomed.add(entry.getKey());
        for (UUID id : doomed) {
            ledger.leases.remove(id);
            for (ServerLevel level : player.f_8924_.m_129785_()) {
                Entity entity = level.m_8791_(id);
                if (entity instanceof SoulCompanion) entity.m_146870_();
            }
        }
        if (!doomed.isEmpty()) ledger.m_77762_();
    }

    public static void record(LivingEntity entity) {
        // Companions never leave graves, and the f_46443_ check guards the ServerLevel cast below.
        if (entity instanceof SoulCompanion || entity.m_9236_().f_46443_) return;
        ServerLevel level = (ServerLevel) entity.m_9236_();
        // Nothing is recorded unless a NECROMANCER player's m_20280_ value is under 64 * 64 =
        // 4096.
        if (level.m_6907_().stream().noneMatch(player -> Powers.kind(player) == Kind.NECROMANCER
                && player.m_20280_(entity) < 64 * 64)) return;
        CompoundTag visual = new CompoundTag();
        CompoundTag saved = new CompoundTag();
        entity.m_20240_(saved);
        // Only these appearance keys are copied, and each copy is made with m_6426_.
        for (String key : new String[] {"Variant", "Color", "CatType", "RabbitType", "Size", "ArmorItems", "HandItems"})
            if (saved.m_128441_(key)) visual.m_128365_(key, saved.m_128423_(key).m_6426_());
        if (entity instanceof Player player) {
            visual.m_128362_("AvatarUUID", player.m_20148_());
            visual.m_128359_("AvatarName", player.m_36316_().getName());
        }
        // A grave expires 20 * 30 = 600 ticks after it is recorded.
        GRAVES.addLast(new Grave(UUID.randomUUID(), ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString(),
                entity.m_7755_().getString(), visual, entity.m_20182_(), level.m_46472_(),
                level.m_7654_().m_129783_().m_46467_() + 20 * 30, entity.m_20205_(), entity.m_20206_(), entity.m_21233_()));
        while (GRAVES.size() > 128) GRAVES.removeFirst();
    }

    public static void markers(ServerPlayer player) {
        long now = player.f_8924_.m_129783_().m_46467_();
        GRAVES.removeIf(grave -> grave.expires < now);
        int sent = 0;
        for (Grave grave : GRAVES) {
            // sent is incremented only for graves that are in the same dimension and in range, so
            // at most 32 markers are sent per call.
            if (!grave.dimension.equals(player.m_9236_().m_46472_()) || grave.pos.m_82557_(player.m_20182_()) >= 48 * 48
                    || sent++ >= 32) continue;
            player.m_284548_().m_8624_(player, new DustParticleOptions(new Vector3f(.2f, 1f, .4f), 1.2f), false, grave.pos.f_82479_, grave.pos.f_82480_ + 1, grave.pos.f_82481_, 3, .15, .4, .15, 0);
        }
    }

    public static boolean raise(ServerPlayer player) {
        int level = Powers.level(player, Kind.NECROMANCER);
        // The limit grows from 3 at level 1 to 10 at level 100. At level 50, 7 * 49 / 99 ≈ 3.46
        // rounds to 3, which gives a limit of 6.
        if (count(player) >= 3 + Math.round(7 * (level - 1) / 99.0f)) {
            Powers.message(player, "Your summon limit is reached.");
            return false;
        }
        Grave best = null;
        // A grave must line up with the view above .93. Each better match raises the bar, so the
        // grave left in best is the one nearest the centre of view.
        double dot = .93;
        for (Grave grave : GRAVES) {
            Vec3 offset = grave.pos.m_82520_(0, .7, 0).m_82546_(player.m_146892_());
            if (grave.dimension.equals(player.m_9236_().m_46472_()) && offset.m_82553_() < 32
                    && offset.m_82541_().m_82526_(player.m_20154_()) > dot
                    && (!grave.visual.m_128403_("AvatarUUID") || level >= 100)) {
                dot = offset.m_82541_().m_82526_(player.m_20154_());
                best = grave;
            }
        }
        if (best == null) { Powers.message(player, "Look at a green grave marker within 32 blocks."); return false; }
        // Health is capped at 400. The duration is 600 ticks plus (level - 1) * 5400 / 99, so
        // level 1 gives 600 and level 100 gives 6000.
        spawn(player, best.type, best.visual, best.width, best.height, Math.min(400, best.health), 4,
                20 * 30 + Math.round((level - 1) * (20 * 270) / 99f), best.name);
        GRAVES.remove(best);
        return true;
    }

    public static SoulCompanion spawn(ServerPlayer player, String type, CompoundTag visual, float width, float height,
                                      double health, int role, int ticks, String name) {
        SoulCompanion minion = CombatEntities.SOUL.get().m_20615_(player.m_284548_());
        minion.m_21828_(player);
        minion.source(type, visual, width, height);
        minion.role = role;
        minion.summonLevel = Powers.level(player, Kind.at(role));
        minion.expires = player.f_8924_.m_129783_().m_46467_() + ticks;
        minion.m_21051_(Attributes.f_22276_).m_22100_(Math.max(10, health));
        minion.m_21051_(Attributes.f_22281_).m_22100_(4 + minion.summonLevel * .18);
        int necro = PlayerProgress.get(player).ranks[77];
        // The rank 88 bonus applies only when the type id contains skeleton or zombie. For
        // example, necro 2 and undead 1 multiply health by 1.35 and damage by 1.2, and add 100
        // ticks of life.
        int undead = !type.contains("skeleton") && !type.contains("zombie") ? 0 : PlayerProgress.get(player).ranks[88];
        minion.m_21051_(Attributes.f_22276_).m_22100_(minion.m_21233_() * (1 + .10 * necro + .15 * undead));
        minion.m_21051_(Attributes.f_22281_).m_22100_(minion.m_21133_(Attributes.f_22281_) * (1 + .10 * necro));
        minion.expires += undead * 100L;
        minion.m_21153_(minion.m_21233_());
        minion.m_7678_(player.m_20185_() + 1, player.m_20186_(), player.m_20189_() + 1, player.m_146908_(), 0);
        minion.m_6593_(Component.m_237113_(name + " | " + player.m_36316_().getName()));
        minion.m_20340_(true);
        player.m_284548_().m_7967_(minion);
        // Tracking runs after every adjustment, so the ledger stores the final expiry and role.
        track(minion);
        ClassFx.summon(player, minion.m_20182_(), Kind.at(role));
        Powers.burst(player.m_284548_(), minion.m_20182_().m_82520_(0, .8, 0), 0x66ff99, 16);
        return minion;
    }
}
