// Stand-in for Minecraft 1.20.1 (host): OwnerHurtTargetGoal, target whatever the owner last hurt.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tamable;
    private LivingEntity victim;
    private int timestamp;

    public OwnerHurtTargetGoal(TamableAnimal tamable) {
        super(tamable, false);
        this.tamable = tamable;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = tamable.m_21824_() ? tamable.m_269323_() : null;
        if (owner == null) return false;
        victim = owner.m_21214_() instanceof LivingEntity l ? l : null;
        // Vanilla also skips sitting animals and asks whether the animal wants to attack the
        // victim.
        return owner.m_21215_() != timestamp && victim != null && victim != tamable && tamable.m_6779_(victim);
    }

    @Override
    public void m_8056_() {
        tamable.m_6710_(victim);
        timestamp = tamable.m_269323_().m_21215_();
    }
}
