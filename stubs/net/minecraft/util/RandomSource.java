// Stand-in for Minecraft 1.20.1 (host): RandomSource.
package net.minecraft.util;

import java.util.Random;

/**
 * Offers only m_188501_, unlike the library interface.
 */
public interface RandomSource {
    float m_188501_();

    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return random::nextFloat;
    }
}
