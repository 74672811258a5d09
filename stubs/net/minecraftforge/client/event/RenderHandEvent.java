// Stand-in for Forge 47 (host): RenderHandEvent.
package net.minecraftforge.client.event;

public class RenderHandEvent extends net.minecraftforge.eventbus.api.Event {
}
