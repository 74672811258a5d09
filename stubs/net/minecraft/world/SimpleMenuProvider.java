// Stand-in for Minecraft 1.20.1 (host): SimpleMenuProvider.
package net.minecraft.world;

public final class SimpleMenuProvider implements MenuProvider {
}
