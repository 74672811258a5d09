// Stand-in for Minecraft 1.20.1 (host): KeyMapping, a named key binding with a down state and a click count.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    /** Every mapping ever created, by name (KeyboardHandler dispatches through it). */
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private final KeyConflictContext context;
    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    /**
     * The category argument is ignored in this stub, while Minecraft stores it.
     */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.context = context;
        this.key = InputConstants.Key.of(type, key);
        ALL.put(name, this);
    }

    public KeyMapping(String name, int key, String category) {
        this(name, KeyConflictContext.UNIVERSAL, InputConstants.Type.KEYSYM, key, category);
    }

    /** Host: the mapping with this name, or null. */
    public static KeyMapping byName(String name) { return ALL.get(name); }

    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping mapping : ALL.values()) if (mapping.key == key) mapping.clickCount++;
    }

    public static void m_90837_(InputConstants.Key key, boolean down) {
        for (KeyMapping mapping : ALL.values()) if (mapping.key == key) mapping.down = down;
    }

    /**
     * Unlike vanilla's releaseAll, which also zeroes each mapping's click count, this stub clears
     * only the down state, so queued clicks survive a screen opening.
     */
    public static void m_90847_() {
        for (KeyMapping mapping : ALL.values()) mapping.down = false;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90857_() { return down && context.isActive(); }

    public String m_90860_() { return name; }

    public InputConstants.Key getKey() { return key; }

    public boolean isActiveAndMatches(InputConstants.Key other) {
        return other != InputConstants.f_84822_ && other == key && context.isActive();
    }

    /** Printable keys show their character, others their code. */
    public Component m_90863_() {
        int value = key.m_84873_();
        return Component.m_237113_(value > 32 && value < 127 ? String.valueOf((char) value) : "key " + value);
    }
}
