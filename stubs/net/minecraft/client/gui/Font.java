// Stand-in for Minecraft 1.20.1 (host): Font, a fixed-width font (6 px a character, 9 px a line).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Every character counts 6 px here; the game's font adds each glyph's own width, so its measures
 * and line breaks differ.
 */
public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) { return text.length() * 6; }

    public String m_92834_(String text, int width) { return text.substring(0, Math.min(text.length(), Math.max(0, width / 6))); }

    /** Wraps at spaces and line breaks; a word wider than the line is cut. */
    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        int fit = Math.max(1, width / 6);
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (line.length() > 0 && line.length() + 1 + word.length() > fit) {
                    lines.add(line(line.toString()));
                    line.setLength(0);
                } else if (line.length() > 0) line.append(' ');
                line.append(word);
                while (line.length() > fit) {
                    lines.add(line(line.substring(0, fit)));
                    line.delete(0, fit);
                }
            }
            lines.add(line(line.toString()));
        }
        return lines;
    }

    private static FormattedCharSequence line(String text) { return () -> text; }
}
