// Stand-in for the maker's LifeLevels mod: LegacyProgression, the old per-player progression (Level, ...) it hands over.
package local.lifelevels;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public final class LegacyProgression {
    /** Legacy data by player, filled by the host or a test. */
    public static final Map<UUID, CompoundTag> DATA = new HashMap<>();

    /** A copy; empty for a player with no legacy data. */
    public static CompoundTag snapshot(ServerPlayer player) {
        CompoundTag data = DATA.get(player.m_20148_());
        return data == null ? new CompoundTag() : data.m_6426_();
    }
}
