// Stand-in for Forge 47 (host): AttackEntityEvent.
package net.minecraftforge.event.entity.player;

public class AttackEntityEvent extends PlayerEvent {
}
