// Stand-in for Forge 47 (host): ModelEvent.
package net.minecraftforge.client.event;

public abstract class ModelEvent extends net.minecraftforge.eventbus.api.Event {
}
