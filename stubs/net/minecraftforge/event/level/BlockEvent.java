// Stand-in for Forge 47 (host): BlockEvent.
package net.minecraftforge.event.level;

public class BlockEvent extends net.minecraftforge.eventbus.api.Event {
}
