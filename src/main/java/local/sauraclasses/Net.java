/*
 * Defines the mod's network channel, its four message types, and the server-side helpers that fill
 * them. Clients send Action packets. The server rate-gates each one per player and dispatches it
 * to Profiles, Quests, Powers or Workbenches. For each accepted packet it then replies with a
 * State snapshot built by sync. Fx, Aura and State travel from server to client and hand their
 * fields to client code only on the client dist. register has to run before any send, because it
 * binds ids 0 to 3 to their codecs.
 */
package local.sauraclasses;

import java.util.function.Supplier;

import local.sauraclasses.client.ClassEffects;
import local.sauraclasses.client.ClassScreen;
import local.sauraclasses.client.ClientEvents;
import local.sauraclasses.rpg.PlayerProgress;
import local.sauraclasses.rpg.SkillNetwork;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class Net {

    /**
     * Both acceptance predicates compare against the same "6" that the version supplier returns,
     * so a peer reporting any other protocol version is refused when it connects.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ClassesMod.id("classes"), () -> "6", "6"::equals, "6"::equals);

    public static void register() {
        SkillNetwork.register();
        SpellNet.register();
        // Each message type gets its own discriminator (0 to 3) on this channel. The ids, not the
        // registration order, tie incoming bytes to a codec, so they must match on both sides.
        CHANNEL.messageBuilder(Fx.class, 3, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Fx::encode).decoder(Fx::decode).consumerMainThread(Fx::handle).add();
        CHANNEL.messageBuilder(Aura.class, 2, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(Aura::encode).decoder(Aura::decode).consumerMainThread(Aura::handle).add();
        CHANNEL.messageBuilder(Action.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder(Action::encode).decoder(Action::decode).consumerMainThread(Action::handle).add();
        CHANNEL.messageBuilder(State.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(State::encode).decoder(State::decode).consumerMainThread(State::handle).add();
    }

    /**
     * one-shot visual FX
     */
    public record Fx(int mode, int entity, double x, double y, double z, int kind, String dimension) {
        /**
         * The field order here must mirror decode exactly: three ints and three doubles in record
         * order around one string, with the same 128 argument on both sides.
         */
        public static void encode(Fx m, FriendlyByteBuf b) {
            b.writeInt(m.mode);
            b.writeInt(m.entity);
            b.writeDouble(m.x);
            b.writeDouble(m.y);
            b.writeDouble(m.z);
            b.writeInt(m.kind);
            b.m_130072_(m.dimension, 128);
        }

        public static Fx decode(FriendlyByteBuf b) {
            return new Fx(b.readInt(), b.readInt(), b.readDouble(), b.readDouble(), b.readDouble(), b.readInt(), b.m_130136_(128));
        }

        public static void handle(Fx m, Supplier<NetworkEvent.Context> c) {
            // The inner lambda runs only on the client dist, so the client classes it names are
            // never loaded on a dedicated server; the packet is marked handled either way.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClassEffects.receive(m));
            c.get().setPacketHandled(true);
        }
    }

    /**
     * aura shown on an entity for a number of ticks
     */
    public record Aura(int entity, int ticks) {
        public static void encode(Aura m, FriendlyByteBuf b) {
            b.writeInt(m.entity);
            b.writeInt(m.ticks);
        }

        public static Aura decode(FriendlyByteBuf b) {
            return new Aura(b.readInt(), b.readInt());
        }

        public static void handle(Aura m, Supplier<NetworkEvent.Context> c) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientEvents.shroud(m.entity, m.ticks));
            c.get().setPacketHandled(true);
        }
    }

    /**
     * client -> server. action selects the request (0..7), argument is the action's argument
     */
    public record Action(int action, int argument) {
        public static void encode(Action m, FriendlyByteBuf b) {
            b.writeInt(m.action);
            b.writeInt(m.argument);
        }

        public static Action decode(FriendlyByteBuf b) {
            return new Action(b.readInt(), b.readInt());
        }

        public static void handle(Action m, Supplier<NetworkEvent.Context> c) {
            // A null sender, an action outside 0..7, or a second packet within the same tick skips
            // straight to the handled flag, with no dispatch and no reply.
            ServerPlayer p = c.get().getSender();
            // per-player rate gate: one interaction packet per game tick per player
            if (p != null && m.action >= 0 && m.action <= 7
                    && p.getPersistentData().m_128454_("SCLastPacket") != p.f_8924_.m_129783_().m_46467_()) {
                // The tick is stored before dispatch, so every later packet from this player in
                // the same tick fails the comparison above.
                p.getPersistentData().m_128356_("SCLastPacket", p.f_8924_.m_129783_().m_46467_());
                // argument is passed on as the client sent it, with no range check here.
                switch (m.action) {
                    case 0 -> sync(p, true);
                    case 1 -> Profiles.select(p, m.argument, false);
                    case 2 -> Profiles.select(p, m.argument, true);
                    case 3 -> Profiles.upgrade(p);
                    case 4 -> Quests.claim(p);
                    case 5 -> Powers.cast(p);
                    case 6 -> Workbenches.craft(p, m.argument);
                    case 7 -> Workbenches.open(p, true);
                }
                // Every accepted action ends with a snapshot sent with open false. Action 0
                // therefore sends two State packets, first with open true and then with open
                // false.
                sync(p, false);
            }
            c.get().setPacketHandled(true);
        }
    }

    public record State(CompoundTag tag, boolean open) {
        public static void encode(State m, FriendlyByteBuf b) {
            b.m_130079_(m.tag);
            b.writeBoolean(m.open);
        }

        public static State decode(FriendlyByteBuf b) {
            return new State(b.m_130260_(), b.readBoolean());
        }

        public static void handle(State m, Supplier<NetworkEvent.Context> c) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClassScreen.receive(m.tag, m.open));
            c.get().setPacketHandled(true);
        }
    }

    /**
     * push everything the screen shows: class progress + saura rpg progress + hud extras
     */
    public static void sync(ServerPlayer p, boolean open) {
        // The snapshot starts from the saved profile tag and adds its keys on top. Any profile key
        // named Rpg, Mana, ManaMax, Summons, Shot, SoulHearts or QuestRows would be overwritten.
        CompoundTag data = Profiles.get(p).save();
        data.m_128365_("Rpg", PlayerProgress.save(PlayerProgress.get(p)));
        data.m_128405_("Mana", Powers.mana(p));
        data.m_128405_("ManaMax", Powers.maxMana(p));
        data.m_128405_("Summons", Summons.count(p));
        data.m_128405_("Shot", p.getPersistentData().m_128451_("SCShot"));
        // soul hearts snapshot for the HUD, capped at half the max health
        int souls = p.getPersistentData().m_128437_("SCSouls", 10).size();
        // Example: with a max of 20 the cap is ceil(10) = 10, so 7 stored souls send 7 and 15
        // stored souls send 10.
        data.m_128405_("SoulHearts", Math.min(souls, (int) Math.ceil(p.m_21233_() / 2)));
        // QuestRows is present only while the selected index maps to a Kind. Otherwise the key is
        // absent, not an empty list.
        if (Kind.at(Profiles.get(p).selected) != null) {
            Kind kind = Kind.at(Profiles.get(p).selected);
            ListTag quests = new ListTag();
            // Writes one row per ore, in the Kind's order, holding the material's display name and
            // the count that Quests reports for this player.
            for (String ore : kind.ores) {
                CompoundTag row = new CompoundTag();
                row.m_128359_("Name", ClassesMod.material(ore).m_41466_().getString());
                row.m_128405_("Have", Quests.count(p, ClassesMod.material(ore)));
                quests.add(row);
            }
            data.m_128365_("QuestRows", quests);
        }
        // Sent only to this player; open is passed unchanged to ClassScreen.receive on the client.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new State(data, open));
    }

    /**
     * aura to self + everyone tracking the entity
     */
    public static void aura(ServerPlayer p, int ticks) {
        // The entity id comes from this player, so every receiving client, the player's own
        // included, applies the aura to that same entity for the given number of ticks.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> p), new Aura(p.m_19879_(), ticks));
    }
}
