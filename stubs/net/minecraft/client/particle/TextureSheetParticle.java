// Stand-in for Minecraft 1.20.1 (host): TextureSheetParticle, a camera-facing quad showing one sprite.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public abstract class TextureSheetParticle extends Particle {
    protected TextureAtlasSprite f_108321_;
    /**
     * This size is fixed at 0.1 in this stub, whereas vanilla starts each particle at a random
     * size from 0.1 to 0.2.
     */
    protected float f_107663_ = 0.1F;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
    }

    public void m_108339_(SpriteSet sprites) {
        if (!f_107220_) f_108321_ = sprites.m_5819_(f_107224_, f_107225_);
    }

    public float m_5902_(float partialTick) { return f_107663_; }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        Vec3 eye = camera.m_90583_();
        float x = (float) (f_107209_ + (f_107212_ - f_107209_) * partialTick - eye.f_82479_);
        float y = (float) (f_107210_ + (f_107213_ - f_107210_) * partialTick - eye.f_82480_);
        float z = (float) (f_107211_ + (f_107214_ - f_107211_) * partialTick - eye.f_82481_);
        float size = m_5902_(partialTick);
        int light = m_6355_(partialTick);
        float[][] corners = {{-1, -1, 1, 1}, {-1, 1, 1, 0}, {1, 1, 0, 0}, {1, -1, 0, 1}};
        for (float[] c : corners) {
            Vector3f p = new Vector3f(c[0], c[1], 0).rotate(camera.m_253121_()).mul(size).add(x, y, z);
            // The UVs here span 0 to 1, not the sprite's atlas bounds as in vanilla.
            buffer.m_5483_(p.x, p.y, p.z).m_7421_(c[2], c[3]).m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(light).m_5752_();
        }
    }
}
