/*
 * Particle whose provider passes dx in as velocity and dy in as size. Both are capped, at 10 and
 * 100, and they set f_107225_ and the base size; e.g. velocity 4 and size 50 give f_107225_ = 24
 * and a size of 0.45 + 0.48 + 0.6 = 1.53. Each tick it grows from 0.65× toward 1.2× that size as
 * f_107224_ approaches f_107225_, its f_107230_ falls over the last 5 ticks, and the sprite is
 * picked again from the set.
 */
package local.sauraclasses.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

public final class StoneFlipbook extends TextureSheetParticle {
    private final SpriteSet sprites;private final float size;
    public static class Provider implements ParticleProvider<SimpleParticleType> { private final SpriteSet sprites; public Provider(SpriteSet sprites) { this.sprites = sprites; }
        @Override public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) { return new StoneFlipbook(level, x, y, z, dx, dy, sprites); } }
    StoneFlipbook(ClientLevel level, double x, double y, double z, double velocity, double size, SpriteSet sprites) {
        super(level, x, y, z, 0, 0, 0); this.sprites = sprites; this.f_107226_ = 0; this.f_107219_ = false; this.f_107215_ = 0; this.f_107216_ = 0; this.f_107217_ = 0;this.f_107225_ = 20 + (int) Math.min(10, velocity); this.size = (float) (0.45 + Math.min(10, velocity) * 0.12 + Math.min(100, size) * 0.012); this.f_107663_ = this.size; this.m_108339_(sprites);  }
    @Override public void m_5989_(){super.m_5989_(); this.f_107663_=size*(.65F+.55F*f_107224_/f_107225_); this.f_107230_=Math.min(1,(f_107225_-f_107224_)/5F); this.m_108339_(sprites);}
    /**
     * Returns the constant 0xf000f0 for every partial tick.
     */
    @Override public int m_6355_(float f){return 0xf000f0;}
    @Override public ParticleRenderType m_7556_(){return ParticleRenderType.f_107431_;}
}
