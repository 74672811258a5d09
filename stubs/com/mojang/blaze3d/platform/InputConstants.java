// Stand-in for Minecraft 1.20.1 (host, Blaze3D): InputConstants, keys by type and code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;

public class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }

    /** One interned instance per type and value, so keys compare by identity. */
    public static final class Key {
        private static final Map<String, Key> ALL = new HashMap<>();
        private final Type type;
        private final int value;

        private Key(Type type, int value) { this.type = type; this.value = value; }

        public static Key of(Type type, int value) { return ALL.computeIfAbsent(type + ":" + value, k -> new Key(type, value)); }

        public int m_84873_() { return value; }
    }

    public static final Key f_84822_ = Key.of(Type.KEYSYM, -1);

    public static Key m_84827_(int key, int scan) { return key == -1 ? Key.of(Type.SCANCODE, scan) : Key.of(Type.KEYSYM, key); }

    public static boolean m_84830_(long window, int key) {
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft.m_91268_().m_85439_() == window && minecraft.f_91068_.pressed.contains(key);
    }
}
