// Stand-in for Minecraft 1.20.1 (host): MeshDefinition.
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
}
