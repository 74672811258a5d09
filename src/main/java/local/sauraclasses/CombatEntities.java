/*
 * Registers two entity types, an elemental bolt and a soul companion, through a deferred register
 * in the sauraclasses namespace, and answers the attribute-creation event with the companion's
 * attribute set. The RegistryObject fields only hold their types once TYPES has run its
 * registration, so this class reads them only inside the event handler.
 */
package local.sauraclasses;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "sauraclasses", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CombatEntities {
    public static final DeferredRegister<EntityType<?>> TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "sauraclasses");

    /**
     * Each supplier builds its type only when the registry fires, and the id given to register
     * matches the string passed at the end of the builder chain.
     */
    public static final RegistryObject<EntityType<Bolt>> BOLT = TYPES.register("elemental_bolt", () -> EntityType.Builder.<Bolt>m_20704_(Bolt::new, MobCategory.MISC).m_20699_(0.2F, 0.2F).m_20702_(8).m_20717_(1).m_20712_("elemental_bolt"));
    public static final RegistryObject<EntityType<SoulCompanion>> SOUL = TYPES.register("soul_companion", () -> EntityType.Builder.<SoulCompanion>m_20704_(SoulCompanion::new, MobCategory.CREATURE).m_20699_(0.8F, 1.4F).m_20702_(10).m_20717_(2).m_20712_("soul_companion"));

    /**
     * The class annotation puts this handler on the MOD bus, which is where Forge posts
     * EntityAttributeCreationEvent.
     */
    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        // Only the soul companion is given attributes here.
        event.put(SOUL.get(), SoulCompanion.attributes().m_22265_());
    }
}
