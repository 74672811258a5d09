// Stand-in for Forge 47 (host): LivingHurtEvent.
package net.minecraftforge.event.entity.living;

public class LivingHurtEvent extends LivingEvent {
}
