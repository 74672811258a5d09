// Stand-in for Minecraft 1.20.1 (host): Shapes.
package net.minecraft.world.phys.shapes;

public final class Shapes {
}
