// Stand-in for Minecraft 1.20.1 (host): DustParticleOptions.
package net.minecraft.core.particles;

public class DustParticleOptions implements ParticleOptions {
}
