/*
 * Defines two client-bound messages, a cast sequence and a drawn stroke, and registers them on
 * Net.CHANNEL. Each message has an encoder, a decoder and a handler. Both records use the vec
 * helpers, so the field order in encode must match the argument order in decode exactly. Each
 * handler passes the decoded message to EvolutionVisuals.receive, but only on the client.
 */
package local.sauraclasses;

import java.util.function.Supplier;

import local.sauraclasses.client.EvolutionVisuals;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public final class SpellNet {
    /**
     * Writes three doubles in the same order the reading overload passes them to the Vec3
     * constructor, so a vector round-trips unchanged.
     */
    private static void vec(FriendlyByteBuf b, Vec3 v) { b.writeDouble(v.f_82479_); b.writeDouble(v.f_82480_); b.writeDouble(v.f_82481_); }
    private static Vec3 vec(FriendlyByteBuf b) { return new Vec3(b.readDouble(), b.readDouble(), b.readDouble()); }
    /**
     * Rejects NaN and infinite components. The first and third components must be within
     * 30,000,000 in magnitude, inclusive, and the second must be strictly under 20,000,000, so (0,
     * 25000000, 0) fails.
     */
    public static boolean finite(Vec3 v) {
        return Double.isFinite(v.f_82479_) && Double.isFinite(v.f_82480_) && Double.isFinite(v.f_82481_) && Math.abs(v.f_82479_) <= 30_000_000
                && Math.abs(v.f_82481_) <= 30_000_000 && Math.abs(v.f_82480_) < 20_000_000;
    }

    public record Sequence(int actor, int kind, int level, long started, Vec3 origin, Vec3 target, Vec3 forward,
                           String dimension, boolean cancel) {
        public static void encode(Sequence m, FriendlyByteBuf b) {
            b.writeInt(m.actor); b.writeInt(m.kind); b.writeInt(m.level); b.writeLong(m.started);
            // The dimension is written with the same limit of 128 that decode reads it with, and
            // cancel stays last on both sides.
            vec(b, m.origin); vec(b, m.target); vec(b, m.forward); b.m_130072_(m.dimension, 128); b.writeBoolean(m.cancel);
        }

        public static Sequence decode(FriendlyByteBuf b) {
            return new Sequence(b.readInt(), b.readInt(), b.readInt(), b.readLong(), vec(b),
                    vec(b), vec(b), b.m_130136_(128), b.readBoolean());
        }

        public static void handle(Sequence m, Supplier<NetworkEvent.Context> ctx) {
            // The nested supplier keeps the EvolutionVisuals reference inside a lambda that runs
            // only on Dist.CLIENT. The packet is marked handled either way.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> EvolutionVisuals.receive(m));
            ctx.get().setPacketHandled(true);
        }
    }

    public record Stroke(int shape, int kind, Vec3 from, Vec3 to, float size, int life, int variant, String dimension) {
        public static void encode(Stroke m, FriendlyByteBuf b) {
            b.writeInt(m.shape); b.writeInt(m.kind); vec(b, m.from); vec(b, m.to); b.writeFloat(m.size);
            b.writeInt(m.life); b.writeInt(m.variant); b.m_130072_(m.dimension, 128);
        }

        public static Stroke decode(FriendlyByteBuf b) {
            return new Stroke(b.readInt(), b.readInt(), vec(b), vec(b), b.readFloat(), b.readInt(), b.readInt(), b.m_130136_(128));
        }

        public static void handle(Stroke m, Supplier<NetworkEvent.Context> ctx) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> EvolutionVisuals.receive(m));
            ctx.get().setPacketHandled(true);
        }
    }

    public static void register() {
        // Ids 4 and 5 identify these messages on the shared channel. consumerMainThread runs each
        // handler on the main thread.
        Net.CHANNEL.messageBuilder(Sequence.class, 4, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Sequence::encode).decoder(Sequence::decode).consumerMainThread(Sequence::handle).add();
        Net.CHANNEL.messageBuilder(Stroke.class, 5, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Stroke::encode).decoder(Stroke::decode).consumerMainThread(Stroke::handle).add();
    }
}
