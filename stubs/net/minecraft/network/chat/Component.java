// Stand-in for Minecraft 1.20.1 (host): Component.
package net.minecraft.network.chat;

public interface Component {
}
