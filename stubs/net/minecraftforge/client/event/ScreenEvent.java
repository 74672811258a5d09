// Stand-in for Forge 47 (host): ScreenEvent.
package net.minecraftforge.client.event;

public abstract class ScreenEvent extends net.minecraftforge.eventbus.api.Event {
}
