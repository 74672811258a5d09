// Stand-in for Forge 47 (host): RegisterParticleProvidersEvent.
package net.minecraftforge.client.event;

public class RegisterParticleProvidersEvent extends net.minecraftforge.eventbus.api.Event {
}
