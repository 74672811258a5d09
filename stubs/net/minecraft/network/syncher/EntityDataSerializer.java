// Stand-in for Minecraft 1.20.1 (host): EntityDataSerializer, how a synced value is copied.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T m_7020_(T value);
}
