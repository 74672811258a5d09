// Stand-in for Minecraft 1.20.1 (host): an item made of a tier; durability from the tier, and for
// weapons the main-hand attack damage (tier bonus + own) and attack speed modifiers.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TieredItem extends Item {
    private final float attackDamage, attackSpeed;

    TieredItem(Tier tier, float damage, float speed, Item.Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        attackDamage = damage + tier.m_6631_();
        attackSpeed = speed;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        Multimap<Attribute, AttributeModifier> map = super.m_7167_(slot);
        if (slot == EquipmentSlot.MAINHAND) {
            map.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION));
            map.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
        }
        return map;
    }
}
