// Stand-in for Minecraft 1.20.1 (host): RenderType.
package net.minecraft.client.renderer;

public abstract class RenderType extends RenderStateShard {
    public static final class CompositeState {}
}
