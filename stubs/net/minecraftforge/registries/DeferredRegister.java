// Stand-in for Forge 47 (host): DeferredRegister.
package net.minecraftforge.registries;

public class DeferredRegister<T> {
}
