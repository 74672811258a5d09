// Stand-in for Minecraft 1.20.1 (host): ShaderInstance, known here by its name only.
package net.minecraft.client.renderer;

public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
