// Stand-in for Minecraft 1.20.1 (host): ParticleEngine, the providers per particle type and the live particles.
package net.minecraft.client.particle;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.RenderLog;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    private static final Pattern TEXTURES = Pattern.compile("\"textures\"\\s*:\\s*\\[([^\\]]*)\\]");
    private static final Pattern STRING = Pattern.compile("\"([^\"]+)\"");
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private ClientLevel level;

    /** Host: the level new particles belong to; a new level drops the old particles. */
    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    /** Host, for each entry of RegisterParticleProvidersEvent: sprites come from assets/<ns>/particles/<path>.json. */
    public void register(ParticleType<?> type, Function<SpriteSet, ? extends ParticleProvider<?>> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        try (InputStream in = new ResourceManager().m_215595_(new ResourceLocation(id.m_135827_(), "particles/" + id.m_135815_() + ".json"))) {
            Matcher list = TEXTURES.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (list.find()) for (Matcher name = STRING.matcher(list.group(1)); name.find(); )
                sprites.add(new TextureAtlasSprite(new ResourceLocation(name.group(1))));
        } catch (IOException missing) {
            // Without a description the type shows the missing texture, as in vanilla.
        }
        if (sprites.isEmpty()) sprites.add(new TextureAtlasSprite(new ResourceLocation("missingno")));
        providers.put(type, registration.apply((age, lifetime) -> sprites.get(age * (sprites.size() - 1) / lifetime)));
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z, double dx, double dy, double dz) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.m_6012_());
        Particle particle = provider == null ? null : provider.m_6966_(options, level, x, y, z, dx, dy, dz);
        // In this stub the particle goes live at once and without a cap, whereas vanilla queues it
        // until the next tick and caps how many each render type holds.
        if (particle != null) particles.add(particle);
        return particle;
    }

    public List<Particle> particles() { return particles; }

    public void m_107388_() {
        for (Particle particle : List.copyOf(particles)) particle.m_5989_();
        particles.removeIf(particle -> !particle.m_107276_());
    }

    /** One batch per particle render type, recorded as "particle:<type>". */
    public void render(Camera camera, float partialTick) {
        Map<ParticleRenderType, List<Particle>> sheets = new LinkedHashMap<>();
        for (Particle particle : particles) sheets.computeIfAbsent(particle.m_7556_(), type -> new ArrayList<>()).add(particle);
        BufferBuilder builder = new BufferBuilder();
        // Batches here follow the order in which their type first appears, and no begin or end
        // state of the type runs, whereas vanilla walks a fixed type order and each type sets up
        // and finishes its own state.
        sheets.forEach((type, list) -> {
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
            for (Particle particle : list) particle.m_5744_(builder, camera, partialTick);
            RenderLog.draw("particle:" + type, builder.m_231175_().vertices());
        });
    }
}
