// Stand-in for Minecraft 1.20.1 (host): Tag.
package net.minecraft.nbt;

public interface Tag {
}
