// Stand-in for Minecraft 1.20.1 (host): MenuProvider.
package net.minecraft.world;

public interface MenuProvider {
}
