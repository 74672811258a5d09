// Stand-in for Minecraft 1.20.1 (host): DynamicTexture, a texture backed by a NativeImage in memory.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture implements AutoCloseable {
    private final NativeImage pixels;

    public DynamicTexture(NativeImage pixels) { this.pixels = pixels; }

    public NativeImage m_117991_() { return pixels; }

    @Override
    public void close() { pixels.close(); }
}
