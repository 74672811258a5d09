/*
 * Decides whether a key event belongs to a filled skill slot. It returns true to consume the
 * event, but sends SkillNetwork.send(3, slot, 0) only on a press, so repeats are consumed without
 * being sent again. Releases, events from other windows, and events with no player or with a
 * screen open are passed on.
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.platform.InputConstants;

import local.sauraclasses.rpg.PlayerProgress;
import local.sauraclasses.rpg.Progression;
import local.sauraclasses.rpg.SkillNetwork;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

public final class SpellKeys {
    public static boolean input(long window, int key, int scan, int action, int modifiers) {
        var minecraft = Minecraft.m_91087_(); if (minecraft.f_91074_ == null || minecraft.f_91080_ != null || minecraft.m_91268_().m_85439_() != window || action == GLFW.GLFW_RELEASE) return false;
        Progression progression = PlayerProgress.read(ClassScreen.STATE.m_128469_("Rpg"));
        for (int slot = 0; slot < 12; ++slot) {
            if (progression.hotbar[slot] < 0) continue; KeyMapping mapping = null;
            // Slots past the vanilla nine are bound to the mod's own hotbar key mappings.
            if (slot >= 9) { for (var candidate : minecraft.f_91066_.f_92059_) if (candidate.m_90860_().equals("key.saura.hotbar" + (slot + 1))) { mapping = candidate; break; } }
            else mapping = minecraft.f_91066_.f_92056_[slot];
            // The first filled slot whose mapping matches wins, and later slots are not checked.
            if (mapping != null && mapping.isActiveAndMatches(InputConstants.m_84827_(key, scan))) { if (action == GLFW.GLFW_PRESS) SkillNetwork.send(3, slot, 0); return true; }
        } return false;
    }
}
