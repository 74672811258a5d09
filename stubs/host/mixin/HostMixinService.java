// Stand-in for the Forge 47 mod launcher (host): the Mixin service, Mixin's view of the host's classes and resources.
package host.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

/** Classes are loaded through the system class loader (the {@link GameClassLoader}); bytes are read from the class path. */
public final class HostMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private IConsumer<MixinEnvironment.Phase> phases;

    @Override public String getName() { return "Saura host"; }
    @Override public boolean isValid() { return true; }

    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return loader().getResourceAsStream(name); }

    // Mixin's own default logger drops everything; this one writes to standard error, so standard output stays the game's.
    @Override protected ILogger createLogger(String name) { return new Log(name); }

    /** Mixin hands over the means to change phase; the loader uses it to reach DEFAULT. */
    @Override
    public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        phases = phaseConsumer;
    }

    void gotoPhase(MixinEnvironment.Phase phase) { phases.accept(phase); }

    IMixinTransformer createTransformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }

    private static ClassLoader loader() { return ClassLoader.getSystemClassLoader(); }

    // IClassProvider: game classes come woven from the GameClassLoader.
    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, loader()); }
    @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, loader());
    }
    @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, HostMixinService.class.getClassLoader());
    }

    // IClassBytecodeProvider: the unwoven bytes from the class path (mixin classes are only ever read this way).
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, ClassReader.EXPAND_FRAMES);
    }
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
        byte[] bytes = GameClassLoader.bytes(HostMixinService.class.getClassLoader(), name.replace('/', '.'));
        if (bytes == null) throw new ClassNotFoundException(name);
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, readerFlags);
        return node;
    }

    /** Mixin's messages from INFO up (all with -Dmixin.debug), on standard error. */
    private static final class Log extends LoggerAdapterAbstract {
        Log(String name) { super(name); }

        @Override public String getType() { return "Saura host (standard error)"; }
        @Override public void catching(Level level, Throwable t) { log(level, "Catching " + t, t); }
        @Override public <T extends Throwable> T throwing(T t) { log(Level.WARN, "Throwing " + t, t); return t; }
        @Override public void log(Level level, String message, Object... params) {
            FormattedMessage text = new FormattedMessage(message, params);
            log(level, text.getMessage(), text.getThrowable());
        }
        @Override public void log(Level level, String message, Throwable t) {
            if (level.compareTo(Level.INFO) > 0 && !Boolean.getBoolean("mixin.debug")) return;
            System.err.println("[" + getId() + "/" + level + "] " + message);
            if (t != null) t.printStackTrace();
        }
    }
}
