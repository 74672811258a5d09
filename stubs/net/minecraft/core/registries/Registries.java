// Stand-in for Minecraft 1.20.1 (host): Registries.
package net.minecraft.core.registries;

public final class Registries {
}
