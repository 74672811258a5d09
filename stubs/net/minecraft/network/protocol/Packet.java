// Stand-in for Minecraft 1.20.1 (host): Packet.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
