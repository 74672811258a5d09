// Stand-in for Minecraft 1.20.1 (host): block entity base (type, position, state, level).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    private final BlockPos pos;
    private BlockState state;
    private Level level;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        // The position is stored as given, while the host's block entity keeps an immutable copy
        // of it.
        this.pos = pos;
        this.state = state;
    }

    public BlockEntityType<?> m_58903_() { return type; }

    public BlockPos m_58899_() { return pos; }

    public BlockState m_58900_() { return state; }

    public void m_155250_(BlockState state) { this.state = state; }

    public Level m_58904_() { return level; }

    public void m_142339_(Level level) { this.level = level; }
}
