// Stand-in for Forge 47 (host): RenderGuiEvent.
package net.minecraftforge.client.event;

public abstract class RenderGuiEvent extends net.minecraftforge.eventbus.api.Event {
}
