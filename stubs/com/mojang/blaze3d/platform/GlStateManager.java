// Stand-in for Minecraft 1.20.1 (host, Blaze3D): GlStateManager's blend factors.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor { SRC_ALPHA, ONE, ONE_MINUS_SRC_ALPHA }
    public enum DestFactor { ONE, ONE_MINUS_SRC_ALPHA, ZERO }
}
