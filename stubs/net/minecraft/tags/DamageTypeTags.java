// Stand-in for Minecraft 1.20.1 (host): DamageTypeTags, with vanilla's members.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Hard-codes is_fire's members, where the game loads tags from data packs.
 */
public interface DamageTypeTags {
    TagKey<DamageType> f_268745_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("is_fire"))
            .add("in_fire", "on_fire", "lava", "hot_floor", "fireball", "unattributed_fireball");
}
