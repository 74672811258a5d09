// Stand-in for Forge 47 (host): NetworkDirection.
package net.minecraftforge.network;

public enum NetworkDirection {
}
