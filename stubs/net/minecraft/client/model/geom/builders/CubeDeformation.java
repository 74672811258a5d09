// Stand-in for Minecraft 1.20.1 (host): CubeDeformation.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
}
