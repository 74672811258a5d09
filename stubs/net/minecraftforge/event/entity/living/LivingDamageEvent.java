// Stand-in for Forge 47 (host): LivingDamageEvent.
package net.minecraftforge.event.entity.living;

public class LivingDamageEvent extends LivingEvent {
}
