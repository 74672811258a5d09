// Stand-in for the Forge 47 mod launcher (host): names the host's Mixin service to Mixin's service loader.
package host.mixin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class HostMixinBootstrap implements IMixinServiceBootstrap {
    @Override public String getName() { return "Saura host"; }
    @Override public String getServiceClassName() { return HostMixinService.class.getName(); }
    @Override public void bootstrap() { }
}
