// Stand-in for Minecraft 1.20.1 (host): Component, chat text (plain: no styles, translations show their key).
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(key); }
}
