// Stand-in for Forge 47 (host): LivingAttackEvent.
package net.minecraftforge.event.entity.living;

public class LivingAttackEvent extends LivingEvent {
}
