// Stand-in for Minecraft 1.20.1 (host): TargetGoal, keeps the mob's target while it stays attackable within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public abstract class TargetGoal extends net.minecraft.world.entity.ai.goal.Goal {
    protected final Mob f_26135_;
    protected final boolean f_26136_;

    protected TargetGoal(Mob mob, boolean mustSee) {
        f_26135_ = mob;
        f_26136_ = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    protected double m_7623_() { return f_26135_.m_21133_(Attributes.f_22277_); }

    @Override
    public boolean m_8045_() {
        LivingEntity t = f_26135_.m_5448_();
        // Vanilla tolerates brief loss of sight and drops teammates; here losing sight ends it at
        // once.
        return t != null && f_26135_.m_6779_(t) && f_26135_.m_20280_(t) <= m_7623_() * m_7623_() && (!f_26136_ || f_26135_.m_142582_(t));
    }

    @Override
    public void m_8041_() { f_26135_.m_6710_(null); }
}
