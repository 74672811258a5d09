/*
 * Gives SpellKeys.input first look at each raw key event from KeyboardHandler: window, key, scan
 * code, action and modifiers.
 */
package local.sauraclasses.mixin.client;

import local.sauraclasses.client.SpellKeys;

import net.minecraft.client.KeyboardHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = KeyboardHandler.class, remap = false)
public abstract class SpellKeysMixin {
    @Inject(method = "m_90893_(JIIII)V", at = @At("HEAD"), cancellable = true, require = 1, remap = false)
    private void sauraSpellKey(long window, int key, int scan, int action, int mods, CallbackInfo info) {
        // Cancelling at HEAD skips the whole normal key handling whenever SpellKeys reports the
        // key as used.
        if (SpellKeys.input(window, key, scan, action, mods)) info.cancel();
    }
}
