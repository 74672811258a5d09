// Stand-in for Minecraft 1.20.1 (host): Button, a clickable labelled widget.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.joml.Vector3f;

/**
 * Keeps position, size, label and action but drops the narration argument, and paints a flat fill
 * where the game's button draws its textured frame.
 */
public class Button implements GuiEventListener, Renderable {
    public static final CreateNarration f_252438_ = Supplier::get;

    public interface OnPress {
        void m_93750_(Button button);
    }

    public interface CreateNarration {
        MutableComponent m_253229_(Supplier<MutableComponent> defaultNarration);
    }

    private int x, y;
    protected int f_93618_, f_93619_;
    private Component message;
    private final OnPress onPress;
    public boolean f_93623_ = true, f_93624_ = true;
    protected boolean f_93622_;
    /** Host: where the button was last drawn, in window GUI coordinates: x, y, width, height. */
    public float[] drawn;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
        this.onPress = onPress;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        f_93622_ = within(mouseX, mouseY);
        // Screens draw under a scaled pose; the host clicks where the button really lands.
        Vector3f from = graphics.m_280168_().m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
        Vector3f to = graphics.m_280168_().m_85850_().m_252922_().transformPosition(new Vector3f(x + f_93618_, y + f_93619_, 0));
        drawn = new float[] {from.x, from.y, to.x - from.x, to.y - from.y};
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, f_93622_ && f_93623_ ? 0xFF7070A0 : 0xFF404040);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, message, x + f_93618_ / 2, y + (f_93619_ - 8) / 2, f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    private boolean within(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) { return f_93623_ && f_93624_ && within(mouseX, mouseY); }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // No click sound plays here; the game's widget plays one before pressing.
        if (button != 0 || !m_5953_(mouseX, mouseY)) return false;
        m_5691_();
        return true;
    }

    public void m_5691_() { onPress.m_93750_(this); }

    public boolean m_198029_() { return f_93622_; }

    public Component m_6035_() { return message; }

    public int m_252754_() { return x; }

    public int m_252907_() { return y; }

    public int m_5711_() { return f_93618_; }

    public int m_93694_() { return f_93619_; }

    public void m_252865_(int x) { this.x = x; }

    public void m_93674_(int width) { f_93618_ = width; }

    public void setHeight(int height) { f_93619_ = height; }
}
