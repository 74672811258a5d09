// Stand-in for Minecraft 1.20.1 (host): SoundSource.
package net.minecraft.sounds;

public enum SoundSource {
}
