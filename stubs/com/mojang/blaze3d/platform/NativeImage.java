// Stand-in for Minecraft 1.20.1 (host, Blaze3D): NativeImage, pixels in memory as ABGR ints, read with javax.imageio.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width, height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean zeroed) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) throw new IOException("Not an image");
        NativeImage image = new NativeImage(read.getWidth(), read.getHeight(), false);
        for (int y = 0; y < image.height; y++) for (int x = 0; x < image.width; x++) {
            int argb = read.getRGB(x, y);
            // ARGB to ABGR: swap the red and blue bytes.
            image.pixels[y * image.width + x] = argb & 0xFF00FF00 | (argb >> 16 & 255) | (argb & 255) << 16;
        }
        return image;
    }

    public int m_84982_() { return width; }

    public int m_85084_() { return height; }

    /**
     * Minecraft throws IllegalArgumentException for a point outside the image, but this stub only
     * indexes the array, so an x past the width reads the next row.
     */
    public int m_84985_(int x, int y) { return pixels()[y * width + x]; }

    public void m_84988_(int x, int y, int abgr) { pixels()[y * width + x] = abgr; }

    private int[] pixels() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels;
    }

    @Override
    public void close() { pixels = null; }
}
