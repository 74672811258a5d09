// Stand-in for Minecraft 1.20.1 (host): GameRenderer, here only the shader getters the mod names.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");

    public static ShaderInstance m_172811_() { return POSITION_COLOR; }

    public static ShaderInstance m_172817_() { return POSITION_TEX; }
}
