// Stand-in for Forge 47 (host): EntityAttributeCreationEvent, fired on the mod bus; put gives a modded entity type its attributes.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

public class EntityAttributeCreationEvent extends net.minecraftforge.eventbus.api.Event {
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { DefaultAttributes.put(type, supplier); }
}
