// Stand-in for Forge 47 (host): DistExecutor.
package net.minecraftforge.fml;

public final class DistExecutor {
}
