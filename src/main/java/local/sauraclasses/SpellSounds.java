/*
 * Registers one sound event for every Kind and phase pair, under the id kind-id_phase, such as one
 * ending in _impact. The registry handles are kept in a map so that get can find an event from a
 * kind and a phase index.
 */
package local.sauraclasses;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class SpellSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(
            ForgeRegistries.SOUND_EVENTS, "sauraclasses");
    private static final Map<String, RegistryObject<SoundEvent>> EVENTS = new LinkedHashMap<>();
    public static final String[] PHASES = {"charge", "attack", "impact", "ultimate"};

    static {
        for (Kind kind : Kind.values()) {
            for (String phase : PHASES) {
                String id = kind.id() + "_" + phase;
                EVENTS.put(id, SOUNDS.register(id, () -> SoundEvent.m_262824_(ClassesMod.id(id))));
            }
        }
    }

    public static SoundEvent get(Kind kind, int phase) {
        // The phase is clamped to 0..3 before indexing PHASES, so -1 picks charge and 9 picks
        // ultimate.
        return EVENTS.get(kind.id() + "_" + PHASES[Math.max(0, Math.min(3, phase))]).get();
    }
}
