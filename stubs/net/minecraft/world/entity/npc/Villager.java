// Stand-in for Minecraft 1.20.1 (host): Villager with its trade offers; interacting starts trading, which updates special prices.
package net.minecraft.world.entity.npc;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends AgeableMob {
    private final MerchantOffers offers = new MerchantOffers();

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public MerchantOffers m_6616_() { return offers; }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (offers.isEmpty()) return InteractionResult.PASS;
        if (!m_9236_().f_46443_) m_35540_(player);
        return InteractionResult.SUCCESS;
    }

    /** Prices start again from the base cost for each trading player (mixins add their discounts after). */
    private void m_35540_(Player player) {
        for (MerchantOffer offer : offers) offer.m_45376_();
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob mate) { return null; }
}
