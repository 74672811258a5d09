// Stand-in for Minecraft 1.20.1 (host, Blaze3D): BufferUploader, records an immediate draw.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        RenderLog.draw("immediate:" + buffer.format(), buffer.vertices());
    }
}
