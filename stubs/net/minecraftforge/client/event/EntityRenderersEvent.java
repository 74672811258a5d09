// Stand-in for Forge 47 (host): EntityRenderersEvent.
package net.minecraftforge.client.event;

public abstract class EntityRenderersEvent extends net.minecraftforge.eventbus.api.Event {
}
