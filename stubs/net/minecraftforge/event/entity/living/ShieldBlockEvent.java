// Stand-in for Forge 47 (host): ShieldBlockEvent.
package net.minecraftforge.event.entity.living;

public class ShieldBlockEvent extends LivingEvent {
}
