// Stand-in for Forge 47 (host): RenderLevelStageEvent.
package net.minecraftforge.client.event;

public class RenderLevelStageEvent extends net.minecraftforge.eventbus.api.Event {
}
