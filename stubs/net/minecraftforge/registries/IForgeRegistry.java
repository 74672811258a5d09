// Stand-in for Forge 47 (host): IForgeRegistry.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> {
}
