// Stand-in for Minecraft 1.20.1 (host): a level's light engine (block layer and sky layer).
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

public class LevelLightEngine {
    private final BlockLightEngine block;
    private final LayerLightEventListener sky;

    public LevelLightEngine(Level level) {
        block = new BlockLightEngine(level);
        // Sky light is full where nothing but air is above, none below a block or without a sky.
        sky = pos -> {
            if (level.m_46472_() != Level.f_46428_) return 0;
            for (int y = pos.m_123342_() + 1; y < level.m_151558_(); y++)
                if (!level.m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) return 0;
            return 15;
        };
    }

    public void m_7174_(BlockPos pos) { block.m_7174_(pos); }

    public LayerLightEventListener m_75814_(LightLayer layer) { return layer == LightLayer.BLOCK ? block : sky; }
}
