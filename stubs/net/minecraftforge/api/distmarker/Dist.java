// Stand-in for Forge 47 (host): Dist.
package net.minecraftforge.api.distmarker;

public enum Dist {
}
