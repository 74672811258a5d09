// Stand-in for Minecraft 1.20.1 (host): ParticleProvider.
package net.minecraft.client.particle;

public interface ParticleProvider<T extends net.minecraft.core.particles.ParticleOptions> {
}
