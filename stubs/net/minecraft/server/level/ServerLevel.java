// Stand-in for Minecraft 1.20.1 (host): ServerLevel.
package net.minecraft.server.level;

public class ServerLevel extends net.minecraft.world.level.Level {
}
