// Stand-in for Minecraft 1.20.1 (host): RemotePlayer.
package net.minecraft.client.player;

public class RemotePlayer extends AbstractClientPlayer {
}
