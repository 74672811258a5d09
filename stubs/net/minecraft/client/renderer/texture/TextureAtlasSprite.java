// Stand-in for Minecraft 1.20.1 (host): TextureAtlasSprite; each sprite here covers its whole own texture.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlasSprite {
    public final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) { this.name = name; }

    @Override
    public String toString() { return name.toString(); }
}
