// Stand-in for Forge 47 (host): LivingChangeTargetEvent.
package net.minecraftforge.event.entity.living;

public class LivingChangeTargetEvent extends LivingEvent {
}
