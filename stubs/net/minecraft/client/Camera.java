// Stand-in for Minecraft 1.20.1 (host): Camera.
package net.minecraft.client;

public class Camera {
}
