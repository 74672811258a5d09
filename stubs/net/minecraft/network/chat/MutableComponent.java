// Stand-in for Minecraft 1.20.1 (host): MutableComponent.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
}
