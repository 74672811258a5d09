// Stand-in for Minecraft 1.20.1 (host): a level's chunk source; here it only carries the light engine.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.lighting.LevelLightEngine;

public class ChunkSource {
    private final LevelLightEngine light;

    public ChunkSource(Level level) { light = new LevelLightEngine(level); }

    public LevelLightEngine m_7827_() { return light; }
}
