// Stand-in for Minecraft 1.20.1 (host): MeleeAttackGoal, approach the target and hit it when in reach (every 20 ticks).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob f_25540_;
    private final double speed;
    private final boolean followEvenIfNotSeen;
    private int cooldown;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) {
        f_25540_ = mob;
        this.speed = speed;
        this.followEvenIfNotSeen = followEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = f_25540_.m_5448_();
        return t != null && t.m_6084_();
    }

    /**
     * Vanilla checks path completion or home restriction and drops creative or spectator targets;
     * here it only needs sight unless told to follow regardless.
     */
    @Override
    public boolean m_8045_() { return m_8036_() && (followEvenIfNotSeen || f_25540_.m_142582_(f_25540_.m_5448_())); }

    @Override public void m_8056_() { cooldown = 0; }

    @Override
    public void m_8037_() {
        LivingEntity t = f_25540_.m_5448_();
        if (t == null) return;
        cooldown = Math.max(cooldown - 1, 0);
        double reach = f_25540_.m_20205_() * 2.0F * f_25540_.m_20205_() * 2.0F + t.m_20205_();
        if (f_25540_.m_20280_(t) > reach) f_25540_.moveToward(t.m_20182_(), speed);
        else if (cooldown == 0) {
            cooldown = 20;
            f_25540_.m_21011_(InteractionHand.MAIN_HAND, true);
            f_25540_.m_7327_(t);
        }
    }
}
