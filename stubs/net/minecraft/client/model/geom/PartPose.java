// Stand-in for Minecraft 1.20.1 (host): PartPose.
package net.minecraft.client.model.geom;

public final class PartPose {
}
