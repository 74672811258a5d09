// Stand-in for Forge 47 (host): ItemTooltipEvent.
package net.minecraftforge.event.entity.player;

public class ItemTooltipEvent extends PlayerEvent {
}
