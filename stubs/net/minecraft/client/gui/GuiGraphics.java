// Stand-in for Minecraft 1.20.1 (host): GuiGraphics, which records what was drawn (text in order, counts of the rest).
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * Renders nothing: it keeps each string in order and counts other calls, where the game's
 * GuiGraphics draws them.
 */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    /** Host: every string drawn, in order (tooltip lines too). */
    public final List<String> texts = new ArrayList<>();
    /** Host: how many fills, gradients, blits, items, tooltips, scissors were drawn. */
    public final Map<String, Integer> counts = new TreeMap<>();

    private void count(String kind) { counts.merge(kind, 1, Integer::sum); }

    private int text(Font font, String text, int x) {
        texts.add(text);
        count("text");
        return x + font.m_92895_(text);
    }

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { count("fill"); }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { count("gradient"); }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) { return text(font, text, x); }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { return text(font, text.text(), x); }

    public void m_280137_(Font font, String text, int x, int y, int color) { text(font, text, x - font.m_92895_(text) / 2); }

    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280137_(font, text.getString(), x, y, color); }

    public void m_280364_(Font font, FormattedCharSequence text, int x, int y, int color) { m_280137_(font, text.text(), x, y, color); }

    public void m_280554_(Font font, Component text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.m_92923_(text, width)) {
            m_280649_(font, line, x, y, color, false);
            y += font.f_92710_;
        }
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { count("blit"); }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) { count("blit"); }

    public void m_280480_(ItemStack stack, int x, int y) { if (!stack.m_41619_()) count("item"); }

    /** The stack size, when not 1, is drawn as text. */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn here; the game also draws the durability bar and cooldown
        // overlay.
        if (!stack.m_41619_() && stack.m_41613_() != 1) text(font, String.valueOf(stack.m_41613_()), x);
    }

    public void m_280557_(Font font, Component text, int x, int y) { m_280677_(font, List.of(text), x, y); }

    public void m_280677_(Font font, List<Component> lines, int x, int y) {
        count("tooltip");
        for (Component line : lines) text(font, line.getString(), x);
    }

    public void m_280245_(Font font, List<? extends FormattedCharSequence> lines, int x, int y) {
        count("tooltip");
        for (FormattedCharSequence line : lines) text(font, line.text(), x);
    }

    public void m_280246_(float red, float green, float blue, float alpha) { RenderSystem.setShaderColor(red, green, blue, alpha); }

    /** Nothing is batched, so there is nothing to flush. */
    public void m_280262_() {}

    /**
     * Only counted, and disabling does nothing; the game clips later drawing to this area until it
     * is disabled.
     */
    public void m_280588_(int x1, int y1, int x2, int y2) { count("scissor"); }

    public void m_280618_() {}
}
