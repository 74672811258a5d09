/*
 * Registers one impact particle type per socket-stone element and sends these particles from the
 * server. Sends are capped at 24 bursts per level per game tick. trail examines at most five of a
 * weapon's gems, skipping any with an invalid element index, and calls emit with the gem's tier
 * and the weapon's level.
 */
package local.sauraclasses;

import java.util.EnumMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class StoneParticles {
    public static final DeferredRegister<ParticleType<?>> TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "sauraclasses");
    public static final Map<SocketStones.Element, RegistryObject<SimpleParticleType>> ALL = new EnumMap<>(SocketStones.Element.class);
    static {
        for (SocketStones.Element element : SocketStones.Element.values())
            ALL.put(element, TYPES.register(element.id() + "_impact", () -> new SimpleParticleType(false) {}));
    }

    // Per level: {game time of the current tick, particle bursts sent this tick}
    private static final Map<ServerLevel, long[]> BUDGET = new WeakHashMap<>();

    public static void emit(ServerLevel level, Vec3 point, SocketStones.Element element, int tier, int weaponLevel) {
        long tick = level.m_46467_();
        long[] budget = BUDGET.computeIfAbsent(level, ignored -> new long[] {tick, 0});
        // A new tick resets the count, so the cap applies to each tick separately rather than
        // adding up over time.
        if (budget[0] != tick) { budget[0] = tick; budget[1] = 0; }
        // The post-increment lets counts 0 through 23 through, so the 25th call in the same tick
        // returns here.
        if (budget[1]++ >= 24) return;
        // The tier is clamped to 1..10 and the weapon level to 1..100 before being passed on, so a
        // tier of 0 arrives as 1.
        level.m_8767_(ALL.get(element).get(), point.f_82479_, point.f_82480_, point.f_82481_, 0, Math.max(1, Math.min(10, tier)), Math.max(1, Math.min(100, weaponLevel)), 0, 1);
    }

    public static void trail(ServerLevel level, Vec3 point, ItemStack weapon) {
        int shown = 0;
        for (var tag : WeaponGrowth.gems(weapon)) {
            // shown counts every gem reached, including ones skipped below for a bad element, so
            // no more than the first five are examined.
            if (shown++ >= 5) break;
            var stone = (CompoundTag) tag;
            int element = stone.m_128451_("Element");
            if (element >= 0 && element < SocketStones.Element.values().length)
                emit(level, point, SocketStones.Element.values()[element], stone.m_128451_("Tier"), WeaponGrowth.level(weapon));
        }
    }
}
