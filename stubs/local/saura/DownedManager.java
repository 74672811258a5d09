// Stand-in for the maker's Saura mod: DownedManager, the players who are down and wait for a rescue.
package local.saura;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class DownedManager {
    private static final Set<UUID> DOWNED = new HashSet<>();

    public static boolean isDowned(ServerPlayer player) { return DOWNED.contains(player.m_20148_()); }

    /** Puts the player down; only a revive gets them up again. */
    public static void down(ServerPlayer player) { DOWNED.add(player.m_20148_()); }

    private static void revive(ServerPlayer player, Entity rescuer) { DOWNED.remove(player.m_20148_()); }
}
