// Stand-in for Forge 47 (host): LivingFallEvent, fired when a living entity lands; distance and damage multiplier may be changed.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingFallEvent extends LivingEvent {
    private float distance, damageMultiplier;

    public LivingFallEvent(LivingEntity entity, float distance, float damageMultiplier) {
        super(entity);
        this.distance = distance;
        this.damageMultiplier = damageMultiplier;
    }

    public float getDistance() { return distance; }
    public float getDamageMultiplier() { return damageMultiplier; }
    public void setDamageMultiplier(float m) { damageMultiplier = m; }
}
