// Stand-in for Minecraft 1.20.1 (host): ResourceKey.
package net.minecraft.resources;

public class ResourceKey<T> {
}
