// Stand-in for Minecraft 1.20.1 (host): armour piece; defense, toughness and knockback resistance
// come from the material and are given as modifiers in the piece's own slot.
package net.minecraft.world.item;

import java.util.UUID;

import com.google.common.collect.Multimap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final Type type;
    private final int defense;
    private final float toughness, knockbackResistance;

    public ArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.material = material;
        this.type = type;
        defense = material.m_7366_(type);
        toughness = material.m_6651_();
        knockbackResistance = material.m_6649_();
    }

    public ArmorMaterial m_40401_() { return material; }

    public Type m_266204_() { return type; }

    public EquipmentSlot m_40402_() { return type.m_266308_(); }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        Multimap<Attribute, AttributeModifier> map = super.m_7167_(slot);
        if (slot == m_40402_()) {
            // The modifier UUID is built from the type name here, so it differs from the fixed
            // per-type UUIDs that Minecraft uses.
            UUID id = UUID.nameUUIDFromBytes(("host:armor_" + type.name).getBytes());
            map.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", defense, AttributeModifier.Operation.ADDITION));
            map.put(Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", toughness, AttributeModifier.Operation.ADDITION));
            if (knockbackResistance > 0)
                map.put(Attributes.f_22278_, new AttributeModifier(id, "Armor knockback resistance", knockbackResistance, AttributeModifier.Operation.ADDITION));
        }
        return map;
    }

    // Right-click swaps the held piece with the one worn in its slot.
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The swap happens every time here, whereas Minecraft fails and leaves both pieces in
        // place when the worn one has Curse of Binding or matches the held stack.
        ItemStack held = player.m_21120_(hand), worn = player.m_6844_(m_40402_());
        player.m_8061_(m_40402_(), held);
        player.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, worn);
        return InteractionResultHolder.m_19092_(worn, level.f_46443_);
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet"), CHESTPLATE(EquipmentSlot.CHEST, "chestplate"),
        LEGGINGS(EquipmentSlot.LEGS, "leggings"), BOOTS(EquipmentSlot.FEET, "boots");

        private final EquipmentSlot slot;
        private final String name;

        Type(EquipmentSlot slot, String name) {
            this.slot = slot;
            this.name = name;
        }

        public EquipmentSlot m_266308_() { return slot; }

        public String m_266355_() { return name; }
    }
}
