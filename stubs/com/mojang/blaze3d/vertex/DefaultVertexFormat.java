// Stand-in for Minecraft 1.20.1 (host, Blaze3D): DefaultVertexFormat.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
}
