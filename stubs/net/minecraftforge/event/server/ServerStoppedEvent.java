// Stand-in for Forge 47 (host): ServerStoppedEvent.
package net.minecraftforge.event.server;

public class ServerStoppedEvent extends net.minecraftforge.eventbus.api.Event {
}
