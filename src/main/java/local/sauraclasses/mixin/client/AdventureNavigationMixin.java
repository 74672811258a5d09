package local.sauraclasses.mixin.client;

import local.sauraclasses.client.AdventureClassLinks;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The target is named by string, so this compiles without that class. With require = 1, loading
 * fails if the init method is absent.
 */
@Mixin(targets = "local.lifelevels.AdventureScreen", remap = false)
public abstract class AdventureNavigationMixin extends Screen {
    protected AdventureNavigationMixin(Component title) { super(title); }

    @Inject(method = "m_7856_()V", at = @At("RETURN"), require = 1, remap = false)
    private void sauraClassLinks(CallbackInfo info) {
        // Extending Screen lets this mixin call the inherited protected method; a lambda, since a
        // method reference would make javac add an accessor typed with the mixin class.
        AdventureClassLinks.init(this, button -> m_142416_(button));
    }
}
