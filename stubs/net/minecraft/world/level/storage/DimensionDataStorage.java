// Stand-in for Minecraft 1.20.1 (host): a level's saved data by name, kept in memory; save writes tags a reload reads back.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    // What save wrote, by name: stands in for the data files.
    public final Map<String, CompoundTag> files = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag file = files.get(name);
            data = file != null ? load.apply(file) : create.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    // Writes every dirty entry and clears its flag.
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (data.m_77764_()) {
                files.put(name, data.m_7176_(new CompoundTag()));
                data.m_77760_(false);
            }
        });
    }

    // Drops what is loaded, so the next computeIfAbsent reads it back from what save wrote.
    public void reload() { cache.clear(); }
}
