// Stand-in for Minecraft 1.20.1 (host): FollowOwnerGoal, walk to the owner once farther than the start distance; teleport beside it past 12 blocks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class FollowOwnerGoal extends Goal {
    private final TamableAnimal tamable;
    private final double speed;
    private final float startDistance, stopDistance;
    private LivingEntity owner;

    /**
     * canFly is ignored here.
     */
    public FollowOwnerGoal(TamableAnimal tamable, double speed, float startDistance, float stopDistance, boolean canFly) {
        this.tamable = tamable;
        this.speed = speed;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity o = tamable.m_269323_();
        if (o == null || o.m_5833_() || tamable.m_20159_() || tamable.m_20280_(o) < startDistance * startDistance) return false;
        owner = o;
        return true;
    }

    @Override
    public boolean m_8045_() { return owner.m_6084_() && !tamable.m_20159_() && tamable.m_20280_(owner) > stopDistance * stopDistance; }

    @Override public void m_8041_() { owner = null; }

    @Override
    public void m_8037_() {
        // Vanilla searches random safe spots near the owner; here it lands at the owner's x plus
        // two.
        if (tamable.m_20280_(owner) >= 144.0) tamable.m_7678_(owner.m_20185_() + 2, owner.m_20186_(), owner.m_20189_(), tamable.m_146908_(), 0);
        else tamable.moveToward(owner.m_20182_(), speed);
    }
}
