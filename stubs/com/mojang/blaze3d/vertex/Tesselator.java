// Stand-in for Minecraft 1.20.1 (host, Blaze3D): Tesselator.
package com.mojang.blaze3d.vertex;

public class Tesselator {
}
