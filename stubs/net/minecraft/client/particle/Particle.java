// Stand-in for Minecraft 1.20.1 (host): Particle.
package net.minecraft.client.particle;

public abstract class Particle {
}
