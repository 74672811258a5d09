// Stand-in for Minecraft 1.20.1 (host): RenderStateShard.
package net.minecraft.client.renderer;

public abstract class RenderStateShard {
}
