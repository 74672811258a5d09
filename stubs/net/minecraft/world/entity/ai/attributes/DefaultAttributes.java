// Stand-in for Minecraft 1.20.1 (host): DefaultAttributes, the attribute supplier of each living entity type (Forge adds to it from EntityAttributeCreationEvent).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    /**
     * Only six entity types are listed; vanilla lists every living type.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.f_20532_, Player.m_36340_().m_22265_(),
            EntityType.f_20501_, Monster.m_33035_().m_22268_(Attributes.f_22277_, 35).m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 3).m_22268_(Attributes.f_22284_, 2).m_22265_(),
            EntityType.f_217015_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 500).m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22278_, 1).m_22268_(Attributes.f_22281_, 30).m_22265_(),
            EntityType.f_20496_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 300).m_22268_(Attributes.f_22279_, 0.6).m_22268_(Attributes.f_22277_, 40).m_22268_(Attributes.f_22284_, 4).m_22265_(),
            EntityType.f_20565_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 200).m_22265_(),
            EntityType.f_20492_, Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 48).m_22265_()));

    /**
     * An unlisted type gets plain living-entity attributes here; vanilla has no such fallback.
     */
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        return s != null ? s : LivingEntity.m_21183_().m_22265_();
    }

    /** Forge's EntityAttributeCreationEvent.put lands here. */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
