// Stand-in for Forge 47 (host): creates network channels.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    /** Client and server run the same mod here, so each side must accept the one version or the connection is refused. */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        String v = version.get();
        if (!clientAccepted.test(v) || !serverAccepted.test(v)) {
            throw new IllegalStateException("Channel " + name + " refuses its own protocol version " + v);
        }
        return new SimpleChannel(name);
    }
}
