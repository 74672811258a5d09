// Stand-in for Minecraft 1.20.1 (host, Blaze3D): VertexFormat, known here by its name only.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { LINES, TRIANGLES, TRIANGLE_STRIP, TRIANGLE_FAN, QUADS }

    private final String name;

    public VertexFormat(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
