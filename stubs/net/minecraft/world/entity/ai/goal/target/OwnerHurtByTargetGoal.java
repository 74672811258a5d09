// Stand-in for Minecraft 1.20.1 (host): OwnerHurtByTargetGoal, target whoever last hurt the owner.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tamable;
    private LivingEntity attacker;
    private int timestamp;

    public OwnerHurtByTargetGoal(TamableAnimal tamable) {
        super(tamable, false);
        this.tamable = tamable;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = tamable.m_21824_() ? tamable.m_269323_() : null;
        if (owner == null) return false;
        attacker = owner.m_21188_();
        // Vanilla also requires the animal not to sit and to want to attack the attacker.
        return owner.m_21213_() != timestamp && attacker != null && attacker != tamable && tamable.m_6779_(attacker);
    }

    @Override
    public void m_8056_() {
        tamable.m_6710_(attacker);
        timestamp = tamable.m_269323_().m_21213_();
    }
}
