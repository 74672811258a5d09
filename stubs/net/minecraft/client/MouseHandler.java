// Stand-in for Minecraft 1.20.1 (host): MouseHandler, pointer input (in GUI coordinates) to the open screen.
package net.minecraft.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private final Minecraft minecraft;
    /** Where the pointer is, in GUI coordinates; screens get it when rendered. */
    public double xpos, ypos;

    public MouseHandler(Minecraft minecraft) { this.minecraft = minecraft; }

    /** Host: press and release a mouse button at a point; true when the screen took the press. */
    public boolean click(double x, double y, int button) {
        Screen screen = minecraft.f_91080_;
        xpos = x;
        ypos = y;
        if (screen == null) return false;
        boolean taken = screen.m_6375_(x, y, button);
        if (minecraft.f_91080_ == screen) screen.m_6348_(x, y, button);
        return taken;
    }

    /** Host: press at a point, drag to another, release there. */
    public void drag(double fromX, double fromY, double toX, double toY, int button) {
        Screen screen = minecraft.f_91080_;
        if (screen == null) return;
        screen.m_6375_(fromX, fromY, button);
        screen.m_7979_(toX, toY, button, toX - fromX, toY - fromY);
        xpos = toX;
        ypos = toY;
        screen.m_6348_(toX, toY, button);
    }

    public boolean scroll(double x, double y, double delta) {
        xpos = x;
        ypos = y;
        return minecraft.f_91080_ != null && minecraft.f_91080_.m_6050_(x, y, delta);
    }

    /** Host: the visible button on the open screen with this label (as last drawn), or null. */
    public Button button(String label) {
        if (minecraft.f_91080_ == null) return null;
        for (GuiEventListener child : minecraft.f_91080_.m_6702_())
            if (child instanceof Button button && button.f_93624_ && button.m_6035_().getString().equals(label)) return button;
        return null;
    }

    /** Host: clicks the middle of that button where it was last drawn; false when there is none or it is inactive. */
    public boolean click(String label) {
        Button button = button(label);
        if (button == null) return false;
        // A button never drawn yet gets drawn once, so its place under the screen's pose is known.
        if (button.drawn == null) minecraft.f_91080_.m_88315_(new GuiGraphics(), (int) xpos, (int) ypos, 0);
        float[] at = button.drawn;
        return at != null && click(at[0] + at[2] / 2, at[1] + at[3] / 2, 0);
    }

    /** Host: clicks the middle of menu slot index where the open container screen last drew it, with shift held when asked. */
    public boolean clickSlot(int index, boolean shift) {
        if (!(minecraft.f_91080_ instanceof AbstractContainerScreen<?> screen)) return false;
        if (!screen.drawnSlots.containsKey(index)) screen.m_88315_(new GuiGraphics(), (int) xpos, (int) ypos, 0);
        float[] at = screen.drawnSlots.get(index);
        if (at == null) return false;
        if (shift) minecraft.f_91068_.pressed.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        try {
            return click(at[0], at[1], 0);
        } finally {
            if (shift) minecraft.f_91068_.pressed.remove(GLFW.GLFW_KEY_LEFT_SHIFT);
        }
    }
}
