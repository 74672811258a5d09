// Stand-in for Forge 47 (host): ForgeConfigSpec.
package net.minecraftforge.common;

public class ForgeConfigSpec {
}
