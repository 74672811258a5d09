// Stand-in for Minecraft 1.20.1 (host): anything that stands for an item.
package net.minecraft.world.level;

public interface ItemLike {
    net.minecraft.world.item.Item m_5456_();
}
