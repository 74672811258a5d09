// Stand-in for Forge 47 (host): ForgeRegistries, every registry the host knows, created on first use.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Keeps one map-backed registry per key, made when the class loads or on first lookup; unlike
 * Forge, whose registry manager fills in many more registries, only eight are built ahead of time
 * here.
 */
public class ForgeRegistries {
    /**
     * This map is declared before the registry fields so that it already exists when their
     * initializers call create.
     */
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    public static final IForgeRegistry<Block> BLOCKS = create("block", "air");
    public static final IForgeRegistry<Item> ITEMS = create("item", "air");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = create("entity_type", "pig");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = create("block_entity_type", null);
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = create("particle_type", null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = create("sound_event", null);
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = create("mob_effect", null);
    public static final IForgeRegistry<Attribute> ATTRIBUTES = create("attribute", null);

    private static <V> ForgeRegistry<V> create(String name, String defaultKey) {
        return create(new ResourceLocation(name), defaultKey);
    }

    private static <V> ForgeRegistry<V> create(ResourceLocation name, String defaultKey) {
        ResourceKey<Registry<V>> key = ResourceKey.m_135788_(name);
        ForgeRegistry<V> registry = new ForgeRegistry<>(key, defaultKey == null ? null : new ResourceLocation(defaultKey));
        REGISTRIES.put(key, registry);
        return registry;
    }

    /** Host: the registry for any registry key (one without a ForgeRegistries field, e.g. creative mode tabs, is made here). */
    @SuppressWarnings("unchecked")
    public static synchronized <V> IForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key) {
        ForgeRegistry<V> registry = (ForgeRegistry<V>) REGISTRIES.get(key);
        return registry != null ? registry : create(key.m_135782_(), null);
    }

    /** Host: the registries in the order Forge fires RegisterEvent: blocks, items, then the rest by name. */
    public static synchronized Map<ResourceKey<? extends Registry<?>>, IForgeRegistry<?>> all() {
        List<ForgeRegistry<?>> rest = new ArrayList<>(REGISTRIES.values());
        rest.remove(BLOCKS);
        rest.remove(ITEMS);
        rest.sort(Comparator.comparing(r -> r.getRegistryKey().m_135782_()));
        rest.add(0, (ForgeRegistry<?>) ITEMS);
        rest.add(0, (ForgeRegistry<?>) BLOCKS);
        Map<ResourceKey<? extends Registry<?>>, IForgeRegistry<?>> ordered = new LinkedHashMap<>();
        for (ForgeRegistry<?> r : rest) ordered.put(r.getRegistryKey(), r);
        return ordered;
    }
}
