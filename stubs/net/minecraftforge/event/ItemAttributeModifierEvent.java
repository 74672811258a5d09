// Stand-in for Forge 47 (host): ItemAttributeModifierEvent.
package net.minecraftforge.event;

public class ItemAttributeModifierEvent extends net.minecraftforge.eventbus.api.Event {
}
