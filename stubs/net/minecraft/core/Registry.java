// Stand-in for Minecraft 1.20.1 (host): Registry, named only as the type argument of registry keys (entries live in Forge's registries).
package net.minecraft.core;

public interface Registry<T> {
}
