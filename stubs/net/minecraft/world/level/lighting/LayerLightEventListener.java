// Stand-in for Minecraft 1.20.1 (host): one light layer's values.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;

public interface LayerLightEventListener {
    int m_7768_(BlockPos pos);

    default void m_7174_(BlockPos pos) {}
}
