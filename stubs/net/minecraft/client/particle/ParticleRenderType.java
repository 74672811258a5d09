// Stand-in for Minecraft 1.20.1 (host): ParticleRenderType.
package net.minecraft.client.particle;

public interface ParticleRenderType {
}
