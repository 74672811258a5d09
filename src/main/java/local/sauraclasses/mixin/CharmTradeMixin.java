/*
 * Hooks the end of a Villager method taking a Player and, for server players whose PlayerProgress
 * attribute at index 5 is positive, passes a negative adjustment to m_45353_ on every offer from
 * m_6616_, scaled by that value.
 */
package local.sauraclasses.mixin;

import local.sauraclasses.rpg.PlayerProgress;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Villager.class, remap = false)
public abstract class CharmTradeMixin {
    @Inject(method = "m_35540_(Lnet/minecraft/world/entity/player/Player;)V", at = @At("TAIL"), require = 1, remap = false)
    private void sauraCharm(Player player, CallbackInfo info) {
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        int charm = PlayerProgress.get(serverPlayer).attributes[5];
        if (charm <= 0) return;
        for (var offer : ((Villager) (Object) this).m_6616_()) {
            int amount = offer.m_45352_().m_41613_();
            // Charm below 100 takes 0.5% per point: amount 10 at charm 40 gives floor(2.0) = 2, so
            // -2. At 100 or more it is amount - 1, giving -9. Math.max keeps the reduction
            // non-negative before negation.
            offer.m_45353_(-Math.max(0, charm >= 100 ? amount - 1 : (int) Math.floor(amount * charm * 0.005)));
        }
    }
}
