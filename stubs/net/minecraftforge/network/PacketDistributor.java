// Stand-in for Forge 47 (host): packet targets, each deciding which players receive a message.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PacketDistributor<T> {
    /** Vanilla tracks an entity within (view distance - 1) chunks horizontally; the default view distance is 10. */
    private static final double TRACKING_RANGE = (10 - 1) * 16;

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((player, receiver) -> receiver == player);
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>((point, receiver) ->
            receiver.m_9236_().m_46472_() == point.dim
                    && receiver.m_20275_(point.x, point.y, point.z) < point.r2 * point.r2);
    /**
     * Forge asks the chunk tracker who sees the entity; this stub takes any player in the same
     * level within 144 blocks horizontally, plus the entity itself.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>((entity, receiver) -> {
        double dx = receiver.m_20185_() - entity.m_20185_(), dz = receiver.m_20189_() - entity.m_20189_();
        return receiver == entity || receiver.m_9236_() == entity.m_9236_() && dx * dx + dz * dz <= TRACKING_RANGE * TRACKING_RANGE;
    });

    private final BiPredicate<T, ServerPlayer> receives;

    private PacketDistributor(BiPredicate<T, ServerPlayer> receives) { this.receives = receives; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(receiver -> receives.test(input.get(), receiver)); }

    public static class PacketTarget {
        private final Predicate<ServerPlayer> receives;

        PacketTarget(Predicate<ServerPlayer> receives) { this.receives = receives; }

        public boolean reaches(ServerPlayer player) { return receives.test(player); }
    }

    /**
     * Forge's TargetPoint can also name a player to exclude; this one cannot.
     */
    public static final class TargetPoint {
        private final double x, y, z, r2;
        private final ResourceKey<Level> dim;

        /** r2 is the radius, as in Forge (the name notwithstanding). */
        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }

        public static Supplier<TargetPoint> p(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            TargetPoint point = new TargetPoint(x, y, z, r2, dim);
            return () -> point;
        }
    }
}
