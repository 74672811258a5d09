// Stand-in for Minecraft 1.20.1 (host): TextureManager, dynamic textures kept by id.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();
    private final Map<String, Integer> prefixes = new HashMap<>();

    /** Registers under "minecraft:dynamic/<prefix>_<n>", n counting from 1 per prefix. */
    public ResourceLocation m_118490_(String prefix, DynamicTexture texture) {
        int n = prefixes.merge(prefix, 1, Integer::sum);
        ResourceLocation id = new ResourceLocation("dynamic/" + prefix + "_" + n);
        textures.put(id, texture);
        return id;
    }

    /**
     * An id that was never registered gives null here, whereas vanilla loads it as a texture from
     * resources.
     */
    public DynamicTexture m_118506_(ResourceLocation id) { return textures.get(id); }

    public void m_118513_(ResourceLocation id) {
        DynamicTexture texture = textures.remove(id);
        if (texture != null) texture.close();
    }
}
