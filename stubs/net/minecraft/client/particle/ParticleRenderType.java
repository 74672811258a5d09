// Stand-in for Minecraft 1.20.1 (host): ParticleRenderType, the sheet a particle is drawn with.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType f_107431_ = new ParticleRenderType() {
        @Override
        public String toString() { return "particle_sheet_translucent"; }
    };
}
