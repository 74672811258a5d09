// Stand-in for Forge 47 (host): RenderPlayerEvent.
package net.minecraftforge.client.event;

public abstract class RenderPlayerEvent extends net.minecraftforge.eventbus.api.Event {
}
