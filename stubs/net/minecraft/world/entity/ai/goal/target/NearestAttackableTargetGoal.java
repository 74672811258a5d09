// Stand-in for Minecraft 1.20.1 (host): NearestAttackableTargetGoal, every 10 ticks target the nearest attackable entity of a class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.targetType = targetType;
    }

    @Override
    public boolean m_8036_() {
        // Vanilla passes with a one-in-ten random chance per tick; here only on ticks divisible by
        // ten.
        if (f_26135_.f_19797_ % 10 != 0) return false;
        double r = m_7623_();
        target = f_26135_.m_9236_().m_6443_(targetType, f_26135_.m_20191_().m_82377_(r, 4.0, r),
                t -> t != f_26135_ && f_26135_.m_6779_(t) && f_26135_.m_20280_(t) <= r * r && (!f_26136_ || f_26135_.m_142582_(t)))
                .stream().min(Comparator.comparingDouble(f_26135_::m_20280_)).orElse(null);
        return target != null;
    }

    @Override
    public void m_8056_() { f_26135_.m_6710_(target); }
}
