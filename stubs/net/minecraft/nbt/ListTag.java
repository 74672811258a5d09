// Stand-in for Minecraft 1.20.1 (host): ListTag.
package net.minecraft.nbt;

public class ListTag implements Tag {
}
