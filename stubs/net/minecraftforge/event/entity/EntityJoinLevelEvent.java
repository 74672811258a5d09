// Stand-in for Forge 47 (host): EntityJoinLevelEvent.
package net.minecraftforge.event.entity;

public class EntityJoinLevelEvent extends EntityEvent {
}
