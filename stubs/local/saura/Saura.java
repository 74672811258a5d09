// Stand-in for the maker's Saura mod: the mod itself, constructed by the host like a mod; registers Saura's entity and keys.
package local.saura;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.lwjgl.glfw.GLFW;

public final class Saura {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "saura");
    public static final RegistryObject<EntityType<SauraEntity>> SAURA = ENTITIES.register("saura",
            () -> EntityType.Builder.<SauraEntity>m_20704_(SauraEntity::new, MobCategory.CREATURE).m_20699_(0.6F, 1.8F).m_20712_("saura"));
    /** Hotbar slots 10 to 12. */
    public static final List<KeyMapping> KEYS = List.of(key(10, GLFW.GLFW_KEY_0), key(11, GLFW.GLFW_KEY_MINUS), key(12, GLFW.GLFW_KEY_EQUAL));

    public Saura(IEventBus modBus) {
        ENTITIES.register(modBus);
        modBus.addListener(EventPriority.NORMAL, false, EntityAttributeCreationEvent.class,
                event -> event.put(SAURA.get(), Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0).m_22265_()));
        modBus.addListener(EventPriority.NORMAL, false, RegisterKeyMappingsEvent.class, event -> KEYS.forEach(event::register));
    }

    private static KeyMapping key(int slot, int key) {
        return new KeyMapping("key.saura.hotbar" + slot, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, key, "key.categories.saura");
    }
}
