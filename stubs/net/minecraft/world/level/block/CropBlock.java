// Stand-in for Minecraft 1.20.1 (host): crops, ages 0 to 7.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class CropBlock extends Block {
    private final BlockState[] ages = new BlockState[8];

    public CropBlock(Properties properties) {
        super(properties);
        ages[0] = m_49966_();
        for (int age = 1; age < ages.length; age++) ages[age] = new BlockState(this, age);
    }

    /**
     * An age outside 0 to 7 throws ArrayIndexOutOfBoundsException here, not the game's
     * IllegalArgumentException.
     */
    public BlockState m_52289_(int age) { return ages[age]; }

    public boolean m_52307_(BlockState state) { return state.age >= ages.length - 1; }
}
