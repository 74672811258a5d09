// Stand-in for Minecraft 1.20.1 (host): Holder, a registered value with its key.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T m_203334_();

    Optional<ResourceKey<T>> m_203543_();

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public T m_203334_() { return value; }

        @Override
        public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
    }
}
