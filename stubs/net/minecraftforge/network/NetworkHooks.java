// Stand-in for Forge 47 (host): NetworkHooks.
package net.minecraftforge.network;

public class NetworkHooks {
}
