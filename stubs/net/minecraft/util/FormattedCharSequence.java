// Stand-in for Minecraft 1.20.1 (host): FormattedCharSequence.
package net.minecraft.util;

public interface FormattedCharSequence {
}
