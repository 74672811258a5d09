/*
 * Raises the level of each ClassArmor stack from m_6168_() when a server player takes positive
 * damage from a source whose m_7639_() is non-null and is not that player. A cooldown in the
 * player's persistent data allows one pass per 20 ticks, and each pass adds 5 XP per stack.
 * level() and needed() set the 1–100 range and the XP needed to level up.
 */
package local.sauraclasses;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sauraclasses")
public final class ArmorGrowth {
    /**
     * A missing or zero ClassLevel reads as 1.
     */
    public static int level(ItemStack stack) { return Math.max(1, Math.min(100, stack.m_41784_().m_128451_("ClassLevel"))); }
    /**
     * Level 1 needs 36 XP, eight 5-XP grants with 4 left over.
     */
    public static int needed(int level) { return 30 + level * 6; }

    @SubscribeEvent
    public static void hurt(LivingDamageEvent event) {
        if (event.getAmount() <= 0 || !(event.getEntity() instanceof ServerPlayer player)) return;
        if (event.getSource().m_7639_() == null || event.getSource().m_7639_() == player) return;
        long now = player.m_9236_().m_46467_();
        CompoundTag data = player.getPersistentData();
        // armor XP is granted at most once every 20 ticks
        if (data.m_128454_("RpgArmorXpNext") > now) return;
        // Set before any stack is checked, so a hit with no ClassArmor still uses up the window.
        data.m_128356_("RpgArmorXpNext", now + 20L);
        for (ItemStack stack : player.m_6168_()) {
            if (!(stack.m_41720_() instanceof ClassArmor)) continue;
            int level = level(stack);
            if (level >= 100) continue;
            CompoundTag tag = stack.m_41784_();
            int xp = Math.max(0, tag.m_128451_("SCArmorXP")) + 5;
            if (xp >= needed(level)) {
                xp -= needed(level);
                level++;
                tag.m_128405_("ClassLevel", level);
                player.m_5661_(Component.m_237113_(stack.m_41786_().getString() + " reached armor level " + level), true);
            }
            tag.m_128405_("SCArmorXP", xp);
        }
        player.m_150109_().m_6596_();
        player.f_36096_.m_38946_();
    }
}
