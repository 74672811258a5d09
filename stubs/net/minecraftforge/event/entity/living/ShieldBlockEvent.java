// Stand-in for Forge 47 (host): ShieldBlockEvent, fired when a blocking entity's shield takes a hit; the blocked amount may be changed.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ShieldBlockEvent extends LivingEvent {
    private final float originalBlocked;
    private float blocked;

    public ShieldBlockEvent(LivingEntity blocker, DamageSource source, float blocked) {
        super(blocker);
        this.originalBlocked = this.blocked = blocked;
    }

    public float getOriginalBlockedDamage() { return originalBlocked; }
    public float getBlockedDamage() { return blocked; }
    public void setBlockedDamage(float blocked) { this.blocked = Math.max(0, Math.min(originalBlocked, blocked)); }
}
