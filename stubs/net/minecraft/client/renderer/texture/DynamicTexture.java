// Stand-in for Minecraft 1.20.1 (host): DynamicTexture.
package net.minecraft.client.renderer.texture;

public class DynamicTexture {
}
