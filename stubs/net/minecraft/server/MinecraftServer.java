// Stand-in for Minecraft 1.20.1 (host): MinecraftServer.
package net.minecraft.server;

public class MinecraftServer {
}
