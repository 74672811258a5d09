// Stand-in for the maker's Saura mod: UniverseManager, visitors who may not build and claimed blocks.
package local.saura;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public final class UniverseManager {
    public static final Set<UUID> VISITORS = new HashSet<>();
    public static final Map<BlockPos, UUID> CLAIMS = new HashMap<>();

    /** Visitors may look around, but not build or use blocks. */
    public static boolean allowed(ServerPlayer player, boolean build) {
        return !build || !VISITORS.contains(player.m_20148_());
    }

    /** A block claimed by someone else. */
    public static boolean protectedBlock(ServerPlayer player, BlockPos pos) {
        UUID owner = CLAIMS.get(pos);
        return owner != null && !owner.equals(player.m_20148_());
    }
}
