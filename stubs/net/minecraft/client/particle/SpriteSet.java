// Stand-in for Minecraft 1.20.1 (host): SpriteSet.
package net.minecraft.client.particle;

public interface SpriteSet {
}
