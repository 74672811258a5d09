// Stand-in for Minecraft 1.20.1 (host): RandomLookAroundGoal, now and then turn the head to a random direction for a while.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;
    private float yaw;
    private int time;

    public RandomLookAroundGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean m_8036_() { return mob.m_217043_().m_188501_() < 0.02F; }
    @Override public boolean m_8045_() { return time >= 0; }

    @Override
    public void m_8056_() {
        yaw = mob.m_146908_() + (mob.m_217043_().m_188501_() - 0.5F) * 180F;
        time = 20 + (int) (mob.m_217043_().m_188501_() * 20);
    }

    @Override
    public void m_8037_() {
        time--;
        mob.f_20885_ += (yaw - mob.f_20885_) * 0.2F;
    }
}
