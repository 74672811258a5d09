// Stand-in for Minecraft 1.20.1 (host): MerchantScreen, the trading screen listing each offer's price and result as received.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Takes the offers directly and lists them as text; the game's trading screen sits on a merchant
 * menu with slots.
 */
public class MerchantScreen extends Screen {
    /** One line per offer, e.g. "20 Wheat -> 1 Emerald". */
    public final List<String> lines = new ArrayList<>();

    public MerchantScreen(MerchantOffers offers) {
        super(Component.m_237113_("Trading"));
        for (MerchantOffer offer : offers) lines.add(text(offer.m_45352_()) + " -> " + text(offer.m_45368_()));
    }

    private static String text(ItemStack stack) { return stack.m_41613_() + " " + stack.m_41786_().getString(); }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < lines.size(); i++) graphics.m_280056_(f_96547_, lines.get(i), 10, 10 + i * 12, 0xFFFFFF, false);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
