// Stand-in for the maker's Saura mod: HotbarPages, counts the hotbar-page resyncs sent to each player.
package local.saura;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class HotbarPages {
    public static final Map<UUID, Integer> SYNCS = new HashMap<>();

    public static void sync(ServerPlayer player) { SYNCS.merge(player.m_20148_(), 1, Integer::sum); }
}
