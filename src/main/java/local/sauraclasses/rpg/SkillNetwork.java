/*
 * Carries client skill actions to the server as one packet of three ints and applies them there.
 * send builds a Request on the client. The server handler ignores it unless the sender has a
 * selected profile and passes the m_5833_ and DownedManager checks, and it accepts at most one
 * request per player per game tick. Actions 0 to 3 raise an attribute, learn a skill, bind a
 * hotbar slot or cast a slot, then stats are recomputed and synced.
 */
package local.sauraclasses.rpg;

import java.util.function.Supplier;

import local.saura.DownedManager;
import local.sauraclasses.Net;
import local.sauraclasses.Powers;
import local.sauraclasses.Profiles;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public final class SkillNetwork
{
    public record Request(int action, int index, int value)
    {
        public static void encode(Request r, FriendlyByteBuf b)
        {
            // Write order must match the read order in decode.
            b.writeInt(r.action); b.writeInt(r.index); b.writeInt(r.value);
        }
        public static Request decode(FriendlyByteBuf b)
        {
            return new Request(b.readInt(), b.readInt(), b.readInt());
        }
        public static void handle(Request r, Supplier<NetworkEvent.Context> c)
        {
            ServerPlayer player = c.get().getSender();
            if(player != null && Profiles.get(player).selected >= 0
                && !player.m_5833_() && !DownedManager.isDowned(player))
            {
                long now = player.m_9236_().m_46467_();
                CompoundTag data = player.getPersistentData();
                // A second request in the same tick is dropped entirely, stats and sync included.
                if(data.m_128454_("RpgPacketTick") != now)
                {
                    data.m_128356_("RpgPacketTick", now);
                    // Unknown action numbers change nothing, but stats and sync still run.
                    switch(r.action)
                    {
                        case 0 -> PlayerProgress.attribute(player, r.index);
                        case 1 -> PlayerProgress.learn(player, r.index);
                        case 2 -> PlayerProgress.bind(player, r.index, r.value);
                        case 3 -> SkillRuntime.castSlot(player, r.index);
                    }
                    Powers.stats(player);
                    Net.sync(player, false);
                }
            }
            c.get().setPacketHandled(true);
        }
    }
    public static void register()
    {
        // Uses discriminator 6 on the shared channel; consumerMainThread runs handle on the server
        // thread.
        Net.CHANNEL.messageBuilder(Request.class, 6, NetworkDirection.PLAY_TO_SERVER)
            .encoder(Request::encode).decoder(Request::decode).consumerMainThread(Request::handle)
            .add();
    }
    public static void send(int action, int index, int value)
    {
        Net.CHANNEL.sendToServer(new Request(action, index, value));
    }
}
