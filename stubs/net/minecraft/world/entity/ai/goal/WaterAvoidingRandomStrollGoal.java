// Stand-in for Minecraft 1.20.1 (host): WaterAvoidingRandomStrollGoal, now and then walk to a random spot within 10 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;
    private Vec3 wanted;
    private int time;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_20160_() || mob.m_217043_().m_188501_() >= 1 / 120F) return false;
        // No water check or ground search here; vanilla picks a reachable land spot.
        float a = mob.m_217043_().m_188501_() * 2 * (float) Math.PI, r = mob.m_217043_().m_188501_() * 10;
        wanted = mob.m_20182_().m_82520_(Math.cos(a) * r, 0, Math.sin(a) * r);
        return true;
    }

    @Override public boolean m_8045_() { return time < 200 && !mob.m_20160_() && mob.m_20238_(wanted) > 1.0; }
    @Override public void m_8056_() { time = 0; }
    @Override public void m_8037_() { time++; mob.moveToward(wanted, speed); }
}
