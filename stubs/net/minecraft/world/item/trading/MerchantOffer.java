// Stand-in for Minecraft 1.20.1 (host): MerchantOffer, a trade whose first cost moves with the special price difference.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA, result;
    private int specialPriceDiff;

    public MerchantOffer(ItemStack costA, ItemStack result) {
        baseCostA = costA;
        this.result = result;
    }

    public ItemStack m_45368_() { return result; }
    public void m_45353_(int diff) { specialPriceDiff += diff; }
    public void m_45376_() { specialPriceDiff = 0; }

    /** The price: base count plus the special price difference, clamped to 1..max stack size. */
    public ItemStack m_45352_() {
        ItemStack cost = baseCostA.m_41777_();
        cost.m_41764_(Math.max(1, Math.min(baseCostA.m_41741_(), baseCostA.m_41613_() + specialPriceDiff)));
        return cost;
    }
}
