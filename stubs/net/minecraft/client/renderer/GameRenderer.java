// Stand-in for Minecraft 1.20.1 (host): GameRenderer.
package net.minecraft.client.renderer;

public class GameRenderer {
}
