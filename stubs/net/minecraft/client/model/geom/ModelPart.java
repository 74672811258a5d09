// Stand-in for Minecraft 1.20.1 (host): ModelPart.
package net.minecraft.client.model.geom;

public final class ModelPart {
}
