// Stand-in for Forge 47 (host): RegistryObject.
package net.minecraftforge.registries;

public final class RegistryObject<T> {
}
