// Stand-in for Minecraft 1.20.1 (host): Projectile - owner, shooting along a direction, hit dispatch.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    @Override
    protected void m_8097_() {}

    public void m_5602_(Entity owner) {
        cachedOwner = owner;
        ownerUUID = owner == null ? null : owner.m_20148_();
    }

    public Entity m_19749_() {
        if ((cachedOwner == null || cachedOwner.m_213877_()) && ownerUUID != null && m_9236_() instanceof ServerLevel level)
            cachedOwner = level.m_8791_(ownerUUID);
        // A removed cached owner is still returned when it cannot be looked up again; vanilla
        // returns null then.
        return cachedOwner;
    }

    /** Sets the motion along (x, y, z) at the velocity, spread by inaccuracy, and faces it. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(spread(inaccuracy), spread(inaccuracy), spread(inaccuracy)).m_82490_(velocity);
        m_20256_(v);
        m_146922_((float) Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(v.f_82480_, Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_))));
    }

    /**
     * Uniform spread here; vanilla draws a triangular spread of width 0.0172275 times the
     * inaccuracy.
     */
    private double spread(float inaccuracy) { return (m_217043_().m_188501_() - 0.5) * 0.015 * inaccuracy; }

    /** Shoots along the shooter's rotation (pitch x, yaw y), adding the shooter's own motion. */
    public void m_37251_(Entity shooter, float x, float y, float z, float velocity, float inaccuracy) {
        double rx = Math.toRadians(x), ry = Math.toRadians(y);
        m_6686_(-Math.sin(ry) * Math.cos(rx), -Math.sin(Math.toRadians(x + z)), Math.cos(ry) * Math.cos(rx), velocity, inaccuracy);
        Vec3 s = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(s.f_82479_, shooter.m_20096_() ? 0 : s.f_82480_, s.f_82481_));
    }

    protected boolean m_5603_(Entity target) {
        // The owner can never be hit here; vanilla allows it once the projectile has left its
        // owner, and also checks canBeHitByProjectile.
        return target.m_6084_() && target.m_6087_() && !target.m_5833_() && target != m_19749_();
    }

    protected void m_6532_(HitResult hit) {
        if (hit.m_6662_() == HitResult.Type.ENTITY) m_5790_((EntityHitResult) hit);
        else if (hit.m_6662_() == HitResult.Type.BLOCK) m_8060_((BlockHitResult) hit);
    }

    protected void m_5790_(EntityHitResult hit) {}
    protected void m_8060_(BlockHitResult hit) {}

    @Override
    protected void m_7380_(CompoundTag tag) { if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID); }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            cachedOwner = null;
        }
    }
}
