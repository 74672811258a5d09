// Stand-in for Minecraft 1.20.1 (host): NBT tag base; type ids as vanilla (1 byte .. 8 string, 9 list, 10 compound, 11 int array).
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();

    Tag m_6426_();
}
