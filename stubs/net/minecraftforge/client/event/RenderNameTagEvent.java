// Stand-in for Forge 47 (host): asks whether an entity's name tag is drawn (DENY hides it, ALLOW forces it).
package net.minecraftforge.client.event;

import net.minecraft.world.entity.Entity;

public class RenderNameTagEvent extends net.minecraftforge.eventbus.api.Event {
    private final Entity entity;

    public RenderNameTagEvent(Entity entity) { this.entity = entity; }

    public Entity getEntity() { return entity; }
}
