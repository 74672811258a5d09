// Stand-in for Minecraft 1.20.1 (host): DamageSources, the factory an entity or level hands out; one holder per damage type.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Map<String, Holder<DamageType>> types = new HashMap<>();

    /** Host: a source of the vanilla damage type with this id (e.g. "fall", "lava"). */
    public DamageSource source(String id, Entity direct, Entity causing) {
        return new DamageSource(types.computeIfAbsent(id, k -> new Holder.Reference<>(
                ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(k)), new DamageType(k))), direct, causing);
    }

    public DamageSource m_269075_(Player player) { return source("player_attack", player, player); }

    public DamageSource m_269374_(Entity entity) { return source("thorns", entity, entity); }
}
