// Stand-in for Minecraft 1.20.1 (host): the item form of a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block m_40614_() { return block; }

    // Host: puts the block's default state at pos when that spot is air, using up one item.
    public boolean place(Level level, BlockPos pos, ItemStack stack) {
        if (!level.m_8055_(pos).m_60795_()) return false;
        level.m_46597_(pos, block.m_49966_());
        stack.m_41774_(1);
        return true;
    }
}
