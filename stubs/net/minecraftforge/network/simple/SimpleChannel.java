// Stand-in for Forge 47 (host): SimpleChannel.
package net.minecraftforge.network.simple;

public class SimpleChannel {
}
