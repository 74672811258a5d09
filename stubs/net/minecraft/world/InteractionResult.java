// Stand-in for Minecraft 1.20.1 (host): InteractionResult.
package net.minecraft.world;

public enum InteractionResult {
}
