// Stand-in for Minecraft 1.20.1 (host): Villager, a farmer with its trade offers; interacting starts trading, which updates special prices.
package net.minecraft.world.entity.npc;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.ClientConnection;

public class Villager extends AgeableMob {
    private final MerchantOffers offers = new MerchantOffers();

    /** A farmer's trades: 20 wheat for an emerald, an emerald for 6 bread. */
    public Villager(EntityType<? extends Villager> type, Level level) {
        super(type, level);
        offers.add(new MerchantOffer(new ItemStack(Items.f_42405_, 20), new ItemStack(Items.f_42616_)));
        offers.add(new MerchantOffer(new ItemStack(Items.f_42616_), new ItemStack(Items.f_42406_, 6)));
    }

    public MerchantOffers m_6616_() { return offers; }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (offers.isEmpty()) return InteractionResult.PASS;
        if (!m_9236_().f_46443_) {
            m_35540_(player);
            // The trading player's client shows the offers as sent (vanilla's merchant offers packet).
            if (player == ClientConnection.player) Minecraft.m_91087_().m_91152_(new MerchantScreen(offers));
        }
        return InteractionResult.SUCCESS;
    }

    /** Prices start again from the base cost for each trading player (mixins add their discounts after). */
    private void m_35540_(Player player) {
        for (MerchantOffer offer : offers) offer.m_45376_();
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob mate) { return null; }
}
