// Stand-in for Forge 47 (host): LivingHealEvent.
package net.minecraftforge.event.entity.living;

public class LivingHealEvent extends LivingEvent {
}
