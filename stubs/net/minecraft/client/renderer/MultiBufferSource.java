// Stand-in for Minecraft 1.20.1 (host): MultiBufferSource.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    public static class BufferSource implements MultiBufferSource {}
}
