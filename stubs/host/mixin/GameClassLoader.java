// Stand-in for the Forge 47 mod launcher (host): the class loader that weaves the mods' mixins into the game's classes.
package host.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.jar.Manifest;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * The JVM's system class loader when started with {@code -Djava.system.class.loader=host.mixin.GameClassLoader}.
 * It defines the game's classes itself (Minecraft, Forge, the mods, the host and the tests) from the class path,
 * each through Mixin's transformer, and leaves everything else (JDK, Mixin, ASM, JUnit, JOML ...) to its parent.
 */
public final class GameClassLoader extends ClassLoader {
    private static final String[] GAME = {"net.minecraft.", "net.minecraftforge.", "com.mojang.", "local.", "fantasyoregarden.", "host."};
    private static IMixinTransformer transformer;
    private static boolean booting;

    static { registerAsParallelCapable(); }

    public GameClassLoader(ClassLoader parent) { super(parent); }

    static boolean isGame(String name) {
        if (name.startsWith("host.mixin.")) return false; // this loader and the Mixin service live in the parent
        for (String prefix : GAME) if (name.startsWith(prefix)) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGame(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                byte[] bytes = bytes(getParent(), name);
                if (bytes == null) throw new ClassNotFoundException(name);
                IMixinTransformer weaver = transformer();
                // Mixin refuses (IllegalClassLoadError) to let a mixin class itself be loaded.
                if (weaver != null) bytes = weaver.transformClassBytes(name, name, bytes);
                type = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(type);
            return type;
        }
    }

    /** A class's bytes as found on the class path, or null. */
    static byte[] bytes(ClassLoader from, String name) {
        try (InputStream in = from.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Boots Mixin once, before the first game class is defined: the configs named by every jar manifest's
     * {@code MixinConfigs} (as Forge reads them), the client side (the host runs the client with its integrated
     * server), then the DEFAULT phase, where the configs apply.
     */
    private static synchronized IMixinTransformer transformer() {
        if (transformer != null || booting) return transformer; // a game class asked for while booting stays unwoven
        booting = true;
        try {
            MixinBootstrap.init();
            for (String config : configs()) Mixins.addConfiguration(config);
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            HostMixinService service = (HostMixinService) MixinService.getService();
            service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
            transformer = service.createTransformer();
            return transformer;
        } finally {
            booting = false;
        }
    }

    private static Set<String> configs() {
        Set<String> configs = new LinkedHashSet<>();
        try {
            for (URL url : Collections.list(GameClassLoader.class.getClassLoader().getResources("META-INF/MANIFEST.MF"))) {
                try (InputStream in = url.openStream()) {
                    String names = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (names == null) continue;
                    for (String name : names.split(",")) if (!name.isBlank()) configs.add(name.trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the class path's manifests", e);
        }
        return configs;
    }
}
