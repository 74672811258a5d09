// Stand-in for Minecraft 1.20.1 (host): TagKey; interned, and (in place of tag data files) it holds the ids of its members.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    private static final Map<String, TagKey<?>> KEYS = new ConcurrentHashMap<>();
    private final ResourceKey<? extends Registry<T>> registry;
    private final ResourceLocation location;
    private final Set<ResourceLocation> members = new HashSet<>();

    private TagKey(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        this.registry = registry;
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) KEYS.computeIfAbsent(registry + " / " + location, k -> new TagKey<>(registry, location));
    }

    /** Host: puts entries (by id; "minecraft" when no namespace is given) into this tag. */
    public TagKey<T> add(String... ids) {
        for (String id : ids) members.add(new ResourceLocation(id));
        return this;
    }

    /** Host: whether the entry with this id is in the tag. */
    public boolean contains(ResourceLocation id) { return members.contains(id); }

    @Override
    public String toString() { return "TagKey[" + registry.m_135782_() + " / " + location + "]"; }
}
