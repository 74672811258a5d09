/*
 * Plays spell sounds at a world position for the local player, under two throttles. Each kind and
 * stage pair may play at most once per 6 ticks, and at most 10 plays fit in a sliding 20-tick
 * window, though stage 3 ignores that window. The timers are static and belong to the current
 * client level, and are dropped on a level change or by clear().
 */
package local.sauraclasses.client;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import local.sauraclasses.Kind;
import local.sauraclasses.RenderOptions;
import local.sauraclasses.SpellSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;

/** Distance- and rate-limited spell audio; stage 3 sounds ignore the shared cap. */
public final class SpellAudio {
    private static final Map<Integer, Long> LAST = new HashMap<>();
    private static final Deque<Long> RECENT = new ArrayDeque<>();
    public static final long[] plays = new long[10];
    private static ClientLevel world;
    public static void play(Kind kind, int stage, Vec3 position) {
        var client = Minecraft.m_91087_();
        if (client.f_91073_ == null || client.f_91074_ == null || stage < 0 || stage > 3 || client.f_91074_.m_20182_().m_82557_(position) > 4096D) return;
        if (world != client.f_91073_) { LAST.clear(); RECENT.clear(); world = client.f_91073_; }
        // Key packs kind and stage together, e.g. ordinal 2 and stage 1 give 9; it cannot clash
        // because stage is limited to 0–3.
        float volume = RenderOptions.VOLUME.get().floatValue(); if (volume <= 0F) return; long now = world.m_46467_(); int key = kind.ordinal() * 4 + stage;
        // With a last play at 100, a call at 105 is skipped and one at 106 plays; the default of
        // −100 lets the first play through.
        if (LAST.getOrDefault(key, -100L) + 6L > now) return;
        while (!RECENT.isEmpty() && now - RECENT.peekFirst() > 20L) RECENT.removeFirst();
        if (RECENT.size() >= 10 && stage != 3) return;
        LAST.put(key, now); RECENT.addLast(now);
        // Stage 3 plays at 0.85 volume and 0.88 pitch, stage 2 at 0.5 and 1.02, stage 1 at 0.65
        // and 1.02, and stage 0 at 0.65 and 1.0.
        world.m_7785_(position.f_82479_, position.f_82480_, position.f_82481_, SpellSounds.get(kind, stage), SoundSource.PLAYERS, volume * (stage == 3 ? .85F : stage == 2 ? .5F : .65F), stage == 3 ? .88F : stage == 0 ? 1F : 1.02F, false);
        plays[kind.ordinal()]++;
    }
    public static void clear() { LAST.clear(); RECENT.clear(); world = null; }
}
