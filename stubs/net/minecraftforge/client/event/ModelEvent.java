// Stand-in for Forge 47 (host): model events, fired on the mod bus.
package net.minecraftforge.client.event;

public abstract class ModelEvent extends net.minecraftforge.eventbus.api.Event {
    /** Fired each time models have been (re)baked. */
    public static class BakingCompleted extends ModelEvent {
    }
}
