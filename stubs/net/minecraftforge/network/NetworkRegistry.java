// Stand-in for Forge 47 (host): NetworkRegistry.
package net.minecraftforge.network;

public class NetworkRegistry {
}
