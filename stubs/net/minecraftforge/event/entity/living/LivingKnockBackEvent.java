// Stand-in for Forge 47 (host): LivingKnockBackEvent.
package net.minecraftforge.event.entity.living;

public class LivingKnockBackEvent extends LivingEvent {
}
