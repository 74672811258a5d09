// Stand-in for Forge 47 (host): Tags, Forge's common tags, with the vanilla blocks they hold.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** Which blocks carry a tag is kept on the blocks (Block.tags). */
public class Tags {
    public static class Blocks {
        public static final TagKey<Block> ORES = TagKey.m_203882_(ForgeRegistries.BLOCKS.getRegistryKey(), new ResourceLocation("forge", "ores"));
    }
}
