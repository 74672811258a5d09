// Stand-in for Minecraft 1.20.1 (host): SoundEvents, the vanilla sounds the mod names, registered under their vanilla ids.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent f_11679_ = register("item.armor.equip_generic");
    public static final SoundEvent f_11705_ = register("entity.blaze.shoot");
    public static final SoundEvent f_11862_ = register("entity.evoker.cast_spell");
    public static final SoundEvent f_12089_ = register("entity.lightning_bolt.impact");

    private static SoundEvent register(String id) {
        SoundEvent sound = SoundEvent.m_262824_(new ResourceLocation(id));
        ForgeRegistries.SOUND_EVENTS.register(sound.m_11660_(), sound);
        return sound;
    }
}
