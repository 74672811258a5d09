// Stand-in for Minecraft 1.20.1 (host): ParticleOptions.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
