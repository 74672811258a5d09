// Stand-in for Minecraft 1.20.1 (host): ResourceLocation.
package net.minecraft.resources;

public class ResourceLocation {
}
