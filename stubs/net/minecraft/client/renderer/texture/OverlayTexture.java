// Stand-in for Minecraft 1.20.1 (host): OverlayTexture, packed overlay coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** u 0 (no white flash) and v 10 (no red hurt tint), packed as v << 16 | u. */
    public static final int f_118083_ = 10 << 16;
}
