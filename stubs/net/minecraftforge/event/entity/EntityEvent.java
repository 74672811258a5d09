// Stand-in for Forge 47 (host): EntityEvent.
package net.minecraftforge.event.entity;

public class EntityEvent extends net.minecraftforge.eventbus.api.Event {
}
