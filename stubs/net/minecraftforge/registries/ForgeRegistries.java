// Stand-in for Forge 47 (host): ForgeRegistries.
package net.minecraftforge.registries;

public class ForgeRegistries {
}
