// Stand-in for Forge 47 (host): LivingFallEvent.
package net.minecraftforge.event.entity.living;

public class LivingFallEvent extends LivingEvent {
}
