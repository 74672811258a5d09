// Stand-in for Minecraft 1.20.1 (host): ClientLevel, the client's copy of the level it is shown.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ClientLevel extends Level {
    private static final AABB EVERYWHERE = new AABB(-3.0E7, -4096, -3.0E7, 3.0E7, 4096, 3.0E7);

    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

    /** Recorded as on any level, and made a live particle by its registered provider. */
    @Override
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        super.m_7106_(options, x, y, z, dx, dy, dz);
        Minecraft.m_91087_().f_91061_.m_107370_(options, x, y, z, dx, dy, dz);
    }

    public Iterable<Entity> m_104735_() { return List.copyOf(entities.values()); }

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        List<AbstractClientPlayer> players = new ArrayList<>();
        for (Entity entity : entities.values()) if (entity instanceof AbstractClientPlayer player) players.add(player);
        return players;
    }

    /**
     * Host: what vanilla's time, spawn, move, data and remove packets bring. Each server entity gets a client copy with
     * its id (other players as RemotePlayer), reloaded from its saved data and placed where it is, and its tick count; gone ones are removed.
     * self is the local player's server side, which the local player already stands for.
     */
    public void mirror(Level server, ServerPlayer self) {
        gameTime = server.m_46467_();
        // Blocks as the chunk and block-update packets bring them; a block entity comes with its block.
        Set<BlockPos> positions = new HashSet<>(server.placed());
        positions.addAll(placed());
        for (BlockPos pos : positions) m_46597_(pos, server.m_8055_(pos));
        Set<Integer> present = new HashSet<>();
        for (Entity source : server.m_6443_(Entity.class, EVERYWHERE, e -> true)) {
            int id = source.m_19879_();
            present.add(id);
            if (source == self) continue;
            Entity copy = entities.get(id);
            if (copy == null) {
                copy = source instanceof ServerPlayer player ? new RemotePlayer(this, player.m_36316_()) : source.m_6095_().m_20615_(this);
                if (copy == null) continue;
                copy.m_20234_(id);
                copy.m_20258_(source.m_20240_(new CompoundTag()));
                if (!m_7967_(copy)) continue;
            } else copy.m_20258_(source.m_20240_(new CompoundTag()));
            copy.m_7678_(source.m_20185_(), source.m_20186_(), source.m_20189_(), source.m_146908_(), source.m_146909_());
            copy.f_19797_ = source.f_19797_; // a client copy ages one tick per tick, as the client's own entity ticking does
        }
        // The local player is never removed by the server (it may join the client level before the server level).
        entities.values().removeIf(entity -> entity != Minecraft.m_91087_().f_91074_ && !present.contains(entity.m_19879_()));
    }
}
