// Stand-in for Forge 47 (host): PlayerInteractEvent.
package net.minecraftforge.event.entity.player;

public class PlayerInteractEvent extends PlayerEvent {
}
