// Stand-in for Forge 47 (host): RenderNameTagEvent.
package net.minecraftforge.client.event;

public class RenderNameTagEvent extends net.minecraftforge.eventbus.api.Event {
}
