/*
 * Turns a player's Progression into attribute modifiers and event-driven effects. apply derives
 * each modifier from attribute values and some skill ranks, passing it to Powers.modify under a
 * UUID fixed by its name. It then clamps health and clears monsters already targeting the player
 * when charm is high enough. The handlers add the rest: charm of 50 or more stops monsters other
 * than Wither and Warden from picking the player, hurting another entity suspends that, and skill
 * 28 cuts fall damage.
 */
package local.sauraclasses.rpg;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import local.sauraclasses.Powers;
import local.sauraclasses.WeaponGrowth;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid="sauraclasses")
public final class RpgAttributes
{
    static void modifier(ServerPlayer player, Attribute attribute, String name,
        double amount, AttributeModifier.Operation operation)
    {
        // The UUID depends only on the name, so every apply call yields the same id per name; the
        // two dexterity and two guard modifiers share an id but target different attributes.
        UUID id = UUID.nameUUIDFromBytes(("saura-rpg:" + name).getBytes(StandardCharsets.UTF_8));
        Powers.modify(player, attribute, id, amount, operation);
    }
    public static int intelligence(ServerPlayer player)
    {
        // Allocated intelligence plus the bonus WeaponGrowth gives for the equipped weapon.
        return PlayerProgress.get(player).attributes[1]
            + WeaponGrowth.intelligence(WeaponGrowth.equipped(player));
    }
    public static void apply(ServerPlayer player)
    {
        Progression progress = PlayerProgress.get(player);
        // Each vitality point is worth 2 at first, but 500 vitality gives 1000 / 2 = 500; each
        // rank of skill 45 adds 4 more.
        double vit = progress.attributes[2] * 2.0 / (1.0 + progress.attributes[2] / 500.0)
            + progress.ranks[45] * 4.0; // Diminishing health gain from vitality.
        modifier(player, Attributes.f_22276_, "vitality", vit,
            AttributeModifier.Operation.ADDITION);
        modifier(player, Attributes.f_22281_, "strength", progress.attributes[0] * 0.25,
            AttributeModifier.Operation.ADDITION);
        // Both dexterity bonuses follow d / (200 + d) and never reach 1.0 and 2.0; 200 dexterity
        // gives 0.5 and 1.0.
        modifier(player, Attributes.f_22279_, "dexterity",
            progress.attributes[3] / (200.0 + progress.attributes[3]),
            AttributeModifier.Operation.MULTIPLY_TOTAL);
        modifier(player, Attributes.f_22283_, "dexterity",
            2.0 * progress.attributes[3] / (200.0 + progress.attributes[3]),
            AttributeModifier.Operation.MULTIPLY_TOTAL);
        modifier(player, Attributes.f_22284_, "guard", progress.ranks[46] * 2.0,
            AttributeModifier.Operation.ADDITION);
        // Rank 5 of skill 47 gives 0.6, so the 0.8 cap is not reached within MAX_RANK.
        modifier(player, Attributes.f_22278_, "guard",
            Math.min(0.8, progress.ranks[47] * 0.12),
            AttributeModifier.Operation.ADDITION);
        // The new modifiers may have lowered m_21233_, so m_21223_ is pulled down to match.
        if(player.m_21223_() > player.m_21233_()) player.m_21153_(player.m_21233_());
        // charm only intercepts new target choices, so monsters already locked on the player lose
        // their target here, under the same conditions.
        if(progress.attributes[5] >= 50
            && player.getPersistentData().m_128454_("RpgProvoked") <= player.m_9236_().m_46467_())
            for(Monster mob: player.m_9236_().m_6443_(Monster.class,
                    player.m_20191_().m_82400_(24.0), m -> m.m_5448_() == player
                    && !(m instanceof WitherBoss) && !(m instanceof Warden)))
                mob.m_6710_(null);
    }
    /**
     * Lowest priority lets it clear the target after other handlers have set it.
     */
    @SubscribeEvent(priority=EventPriority.LOWEST) public static void charm(
        LivingChangeTargetEvent event)
    {
        LivingEntity target = event.getNewTarget();
        if(target instanceof ServerPlayer player
            && PlayerProgress.get(player).attributes[5] >= 50
            && player.getPersistentData().m_128454_("RpgProvoked") <= player.m_9236_().m_46467_()
            && event.getEntity() instanceof Monster
            && !(event.getEntity() instanceof WitherBoss)
            && !(event.getEntity() instanceof Warden))
            event.setNewTarget(null);
    }
    /**
     * Any damage a player causes to another entity suspends charm until 1200 ticks past the
     * current game time.
     */
    @SubscribeEvent public static void provoke(LivingHurtEvent event)
    {
        Entity source = event.getSource().m_7639_();
        if(source instanceof ServerPlayer player && event.getEntity() != player)
            player.getPersistentData().m_128356_("RpgProvoked",
                player.m_9236_().m_46467_() + 1200L);
    }
    @SubscribeEvent public static void fall(LivingFallEvent event)
    {
        // Each rank removes 20% of fall damage, so rank 5 removes it all, and Math.max keeps the
        // factor from going negative.
        if(event.getEntity() instanceof ServerPlayer player)
            event.setDamageMultiplier(event.getDamageMultiplier()
                * Math.max(0F, 1F - PlayerProgress.get(player).ranks[28] * 0.20F));
    }
}
