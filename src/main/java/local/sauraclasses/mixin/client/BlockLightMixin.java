/*
 * Replaces the result of a BlockLightEngine method taking a position and block state with
 * TemporaryLights.emission, which receives the engine, the position and the original result.
 */
package local.sauraclasses.mixin.client;

import local.sauraclasses.client.TemporaryLights;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.BlockLightEngine;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BlockLightEngine.class, remap = false)
public abstract class BlockLightMixin {
    /**
     * With require = 0 a missing target method does not stop loading; the hook is then simply
     * absent.
     */
    @Inject(method = "m_284436_", at = @At("RETURN"), cancellable = true, require = 0, remap = false)
    private void sauraClassLight(long pos, BlockState state, CallbackInfoReturnable<Integer> info) {
        info.setReturnValue(TemporaryLights.emission(this, pos, info.getReturnValueI()));
    }
}
