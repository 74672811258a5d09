// Stand-in for Minecraft 1.20.1 (host): block light - emitters recorded by checkBlock, light falling off by one per block.
package net.minecraft.world.level.lighting;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockLightEngine implements LayerLightEventListener {
    private final Level level;
    private final Long2IntOpenHashMap emitters = new Long2IntOpenHashMap();

    public BlockLightEngine(Level level) { this.level = level; }

    // The light a block emits at a packed position.
    private int m_284436_(long pos, BlockState state) { return state.m_60791_(); }

    @Override
    public void m_7174_(BlockPos pos) {
        long key = pos.m_121878_();
        int emission = m_284436_(key, level.m_8055_(pos));
        if (emission > 0) emitters.put(key, emission); else emitters.remove(key);
    }

    // Light at a position: the strongest emitter less its block distance (no occlusion).
    @Override
    public int m_7768_(BlockPos pos) {
        int light = 0;
        for (var entry : emitters.long2IntEntrySet()) {
            BlockPos source = BlockPos.m_122022_(entry.getLongKey());
            int distance = Math.abs(source.m_123341_() - pos.m_123341_()) + Math.abs(source.m_123342_() - pos.m_123342_())
                    + Math.abs(source.m_123343_() - pos.m_123343_());
            light = Math.max(light, entry.getIntValue() - distance);
        }
        return light;
    }
}
