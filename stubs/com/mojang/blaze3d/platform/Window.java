// Stand-in for Minecraft 1.20.1 (host, Blaze3D): Window, a fixed-size frame with a GUI scale; nothing is shown.
package com.mojang.blaze3d.platform;

public class Window {
    private final long handle;
    private final int width, height;
    private final double guiScale;

    public Window(long handle, int width, int height, double guiScale) {
        this.handle = handle;
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public long m_85439_() { return handle; }

    public int m_85441_() { return width; }

    public int m_85442_() { return height; }

    public double m_85449_() { return guiScale; }

    public int m_85445_() { return (int) Math.ceil(width / guiScale); }

    public int m_85446_() { return (int) Math.ceil(height / guiScale); }
}
