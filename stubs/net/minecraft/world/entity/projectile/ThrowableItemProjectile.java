// Stand-in for Minecraft 1.20.1 (host): ThrowableItemProjectile - moves by its motion each tick with drag and gravity, hitting the first entity or block in its path.
package net.minecraft.world.entity.projectile;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableItemProjectile extends Projectile {
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }

    protected abstract Item m_7881_();

    protected float m_7139_() { return 0.03F; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        Vec3 end = to;
        Optional<EntityHitResult> entity = m_9236_().m_6443_(Entity.class, new AABB(from, end).m_82400_(1.0 + m_20205_()), this::m_5603_).stream()
                .flatMap(e -> e.m_20191_().m_82400_(0.3).m_82371_(from, end).map(p -> new EntityHitResult(e, p)).stream())
                .min(Comparator.comparingDouble(r -> r.m_82450_().m_82557_(from)));
        if (entity.isPresent()) hit = entity.get();
        // No ProjectileImpactEvent is fired before the hit here, unlike Forge, which lets a
        // listener cancel it.
        if (hit.m_6662_() != HitResult.Type.MISS && !m_213877_()) m_6532_(hit);
        Vec3 v = m_20184_();
        m_6034_(from.f_82479_ + v.f_82479_, from.f_82480_ + v.f_82480_, from.f_82481_ + v.f_82481_);
        // Drag is always 0.99 here; vanilla slows the projectile by 0.8 in water.
        v = v.m_82490_(0.99);
        m_20256_(m_20068_() ? v : v.m_82520_(0, -m_7139_(), 0));
    }
}
