// Stand-in for Minecraft 1.20.1 (host): EntityDataAccessor.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
