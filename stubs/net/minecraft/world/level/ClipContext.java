// Stand-in for Minecraft 1.20.1 (host): ClipContext.
package net.minecraft.world.level;

public class ClipContext {
}
