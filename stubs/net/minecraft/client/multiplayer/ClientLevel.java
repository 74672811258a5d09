// Stand-in for Minecraft 1.20.1 (host): ClientLevel.
package net.minecraft.client.multiplayer;

public class ClientLevel extends net.minecraft.world.level.Level {
}
