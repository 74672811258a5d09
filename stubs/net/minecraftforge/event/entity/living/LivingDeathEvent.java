// Stand-in for Forge 47 (host): LivingDeathEvent.
package net.minecraftforge.event.entity.living;

public class LivingDeathEvent extends LivingEvent {
}
