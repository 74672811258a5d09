// Stand-in for Forge 47 (host): EntityItemPickupEvent.
package net.minecraftforge.event.entity.player;

public class EntityItemPickupEvent extends PlayerEvent {
}
