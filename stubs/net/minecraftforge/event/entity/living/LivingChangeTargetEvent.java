// Stand-in for Forge 47 (host): LivingChangeTargetEvent, fired when a mob changes its target; the new target may be replaced.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingChangeTargetEvent extends LivingEvent {
    private LivingEntity newTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity target) {
        super(entity);
        newTarget = target;
    }

    public LivingEntity getNewTarget() { return newTarget; }
    public void setNewTarget(LivingEntity target) { newTarget = target; }
}
