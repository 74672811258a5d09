// Stand-in for Minecraft 1.20.1 (host): EntityModelSet; the mod bakes its own layers, so it holds none.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
