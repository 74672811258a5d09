// Stand-in for Minecraft 1.20.1 (host): TextureSheetParticle.
package net.minecraft.client.particle;

public abstract class TextureSheetParticle extends Particle {
}
