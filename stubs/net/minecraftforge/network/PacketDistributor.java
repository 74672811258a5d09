// Stand-in for Forge 47 (host): PacketDistributor.
package net.minecraftforge.network;

public class PacketDistributor<T> {
}
