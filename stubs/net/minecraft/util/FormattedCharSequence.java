// Stand-in for Minecraft 1.20.1 (host): FormattedCharSequence, one laid-out line of text.
package net.minecraft.util;

public interface FormattedCharSequence {
    FormattedCharSequence f_13691_ = () -> "";

    /** Host: the characters of the line. */
    String text();
}
