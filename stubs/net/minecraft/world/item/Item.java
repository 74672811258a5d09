// Stand-in for Minecraft 1.20.1 (host): item base, with the overridable hooks the mod uses.
package net.minecraft.world.item;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    protected static final UUID f_41374_ = UUID.nameUUIDFromBytes("host:attack_damage".getBytes());
    protected static final UUID f_41375_ = UUID.nameUUIDFromBytes("host:attack_speed".getBytes());
    private final int maxStack, maxDamage, nutrition;
    private final float saturation;
    private final boolean edible;

    public Item(Properties p) {
        maxStack = p.maxStack;
        maxDamage = p.maxDamage;
        edible = p.edible;
        nutrition = p.nutrition;
        saturation = p.saturation;
    }

    @Override
    public Item m_5456_() { return this; }

    public int m_41459_() { return maxStack; }

    public int m_41462_() { return maxDamage; }

    public boolean m_41465_() { return maxDamage > 0; }

    public boolean m_41472_() { return edible; }

    // Forge: whether the stack can perform the action (e.g. ToolActions.SHIELD_BLOCK); none by default.
    public boolean canPerformAction(ItemStack stack, net.minecraftforge.common.ToolAction action) { return false; }

    // Forge: whether durability applies to this stack.
    public boolean isDamageable(ItemStack stack) { return m_41465_(); }

    // No language files are loaded, so the name is the registry path in title case ("iron_ingot" -> "Iron Ingot").
    public Component m_41466_() {
        StringBuilder name = new StringBuilder();
        for (String word : ForgeRegistries.ITEMS.getKey(this).m_135815_().split("_")) {
            if (word.isEmpty()) continue;
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return Component.m_237113_(name.toString());
    }

    // Edible items start being eaten; everything else passes.
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!edible) return InteractionResultHolder.m_19098_(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    // Runs when the use duration has run out.
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (edible) {
            if (entity instanceof Player p) p.m_36324_().m_38707_(nutrition, saturation);
            stack.m_41774_(1);
        }
        return stack;
    }

    public UseAnim m_6164_(ItemStack stack) { return edible ? UseAnim.EAT : UseAnim.NONE; }

    public int m_8105_(ItemStack stack) { return edible ? 32 : 0; }

    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
    }

    public boolean m_5812_(ItemStack stack) { return false; }

    // Forge: client-side render hooks; the host's renderer asks for them.
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    // Forge: armour texture override; null means the material's default.
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) { return null; }

    // Modifiers the item gives while in the slot, before Forge's ItemAttributeModifierEvent.
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return LinkedHashMultimap.create(); }

    @Override
    public String toString() { return String.valueOf(ForgeRegistries.ITEMS.getKey(this)); }

    public static class Properties {
        int maxStack = 64, maxDamage, nutrition;
        float saturation;
        boolean fireResistant, edible;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int size) { maxStack = size; return this; }

        public Properties m_41503_(int durability) { maxDamage = durability; maxStack = 1; return this; }

        public Properties m_41499_(int durability) { return maxDamage == 0 ? m_41503_(durability) : this; }

        public Properties m_41486_() { fireResistant = true; return this; }

        public Properties m_41497_(Rarity r) { rarity = r; return this; }

        // Host: makes the item food (vanilla takes a FoodProperties, which the mod never names).
        public Properties food(int nutrition, float saturation) {
            edible = true;
            this.nutrition = nutrition;
            this.saturation = saturation;
            return this;
        }
    }
}
