// Stand-in for Minecraft 1.20.1 (host): ResourceManager, reading assets/<namespace>/<path> from the classpath.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    public InputStream m_215595_(ResourceLocation id) throws IOException {
        // Reads the classpath directly; the game reads through loaded packs.
        InputStream in = ResourceManager.class.getClassLoader()
                .getResourceAsStream("assets/" + id.m_135827_() + "/" + id.m_135815_());
        if (in == null) throw new FileNotFoundException(id.toString());
        return in;
    }
}
