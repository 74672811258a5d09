// Stand-in for Minecraft 1.20.1 (host): the vanilla blocks the mod and host use, registered air first.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new AirBlock(Properties.m_284310_().m_60910_()));
    public static final Block f_49990_ = register("water", new Block(Properties.m_284310_().m_60910_()));
    /**
     * Explosion resistance here equals destroy time for stone and anvil; the game gives them 6 and
     * 1200.
     */
    public static final Block f_50069_ = register("stone", new Block(Properties.m_284310_().m_60978_(1.5F)));
    public static final Block f_49996_ = register("iron_ore", new Block(Properties.m_284310_().m_60978_(3.0F)));
    public static final Block f_50092_ = register("wheat", new CropBlock(Properties.m_284310_().m_60910_()));
    public static final Block f_50322_ = register("anvil", new Block(Properties.m_284310_().m_60978_(5.0F).m_60955_()));

    static {
        f_49996_.tags.add(Tags.Blocks.ORES);
    }

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }
}
