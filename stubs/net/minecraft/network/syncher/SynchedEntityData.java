// Stand-in for Minecraft 1.20.1 (host): SynchedEntityData, an entity's defined data values by accessor.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** Ids continue after those of the superclasses, as vanilla numbers them. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id = -1;
        for (Class<?> c = owner; c != null && id < 0; c = c.getSuperclass()) id = LAST_ID.getOrDefault(c, -1);
        // No upper limit, unlike vanilla, which throws once an id passes 254.
        LAST_ID.put(owner, ++id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        // Stores the serializer's copy, where vanilla keeps the value itself; m_135381_ also sets
        // no dirty flag.
        values.put(key, key.m_135016_().m_7020_(value));
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Data value id not found: " + key.m_135015_());
        return (T) values.get(key);
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!Objects.equals(m_135370_(key), value)) {
            values.put(key, key.m_135016_().m_7020_(value));
            entity.m_7350_(key);
        }
    }
}
