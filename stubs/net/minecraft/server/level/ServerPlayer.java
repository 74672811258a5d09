// Stand-in for Minecraft 1.20.1 (host): ServerPlayer, the server's player with its server and connection.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    private boolean disconnected;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, new BlockPos(0, 0, 0), 0.0F, profile);
        f_8924_ = server;
        f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** Copies from the player this one replaces (everything when it did not die, otherwise abilities and Forge's persisted data), then fires Forge's Clone. */
    public void m_9015_(ServerPlayer old, boolean keepEverything) {
        if (keepEverything) {
            m_150109_().m_36006_(old.m_150109_());
            m_21153_(old.m_21223_());
            m_7911_(old.m_6103_());
        }
        m_150110_().f_35934_ = old.m_150110_().f_35934_;
        m_150110_().f_35937_ = old.m_150110_().f_35937_;
        if (old.getPersistentData().m_128441_("PlayerPersisted")) getPersistentData().m_128365_("PlayerPersisted", old.getPersistentData().m_128469_("PlayerPersisted").m_6426_());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, old, !keepEverything));
    }

    /** Ticks the player; then, as vanilla, an open menu that is no longer valid is closed (its removed runs) for the inventory menu. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36096_ != f_36095_ && !f_36096_.m_6875_(this)) {
            f_36096_.m_6877_(this);
            f_36096_ = f_36095_;
        }
    }

    /** As vanilla's for a player: this same player leaves its level and joins the destination; no copy is made. */
    @Override
    public net.minecraft.world.entity.Entity m_5489_(ServerLevel destination) {
        m_284548_().m_143261_(this, RemovalReason.CHANGED_DIMENSION);
        m_146912_();
        m_284535_(destination);
        destination.m_7967_(this);
        return this;
    }

    /** Sets the game type and the abilities it gives; false when the player already is of that type. */
    public boolean m_143403_(GameType type) {
        if (type == gameType) return false;
        gameType = type;
        type.m_46398_(m_150110_());
        return true;
    }

    /** Host: the player's game type. */
    public GameType gameType() { return gameType; }

    @Override
    public boolean m_5833_() { return gameType == GameType.SPECTATOR; }

    /** Host: called when the player leaves the server. */
    public void m_9230_() { disconnected = true; }
    public boolean m_9232_() { return disconnected; }
}
