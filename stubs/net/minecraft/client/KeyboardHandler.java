// Stand-in for Minecraft 1.20.1 (host): KeyboardHandler, key events to the open screen or the key mappings.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;
    /** GLFW codes of the keys held now. */
    public final Set<Integer> pressed = new HashSet<>();

    public KeyboardHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    public void m_90893_(long window, int key, int scan, int action, int mods) {
        if (window != minecraft.m_91268_().m_85439_()) return;
        InputConstants.Key input = InputConstants.m_84827_(key, scan);
        if (action == GLFW.GLFW_RELEASE) {
            pressed.remove(key);
            KeyMapping.m_90837_(input, false);
            return;
        }
        pressed.add(key);
        Screen screen = minecraft.f_91080_;
        if (screen != null) {
            screen.m_7933_(key, scan, mods);
            return;
        }
        if (action == GLFW.GLFW_PRESS && key == GLFW.GLFW_KEY_F1) minecraft.f_91066_.f_92062_ = !minecraft.f_91066_.f_92062_;
        KeyMapping.m_90837_(input, true);
        if (action == GLFW.GLFW_PRESS) KeyMapping.m_90835_(input);
    }

    /** Host: presses and releases a key on the game window. */
    public void tap(int key) {
        long window = minecraft.m_91268_().m_85439_();
        m_90893_(window, key, 0, GLFW.GLFW_PRESS, 0);
        m_90893_(window, key, 0, GLFW.GLFW_RELEASE, 0);
    }
}
