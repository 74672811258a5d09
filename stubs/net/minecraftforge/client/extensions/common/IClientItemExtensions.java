// Stand-in for Forge 47 (host): client-side rendering hooks of an item.
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };
    /** Each item's extensions, asked of the item once (Forge does it when the item is built). */
    Map<Item, IClientItemExtensions> BY_ITEM = new WeakHashMap<>();

    /** Host: the extensions an item gave through initializeClient, or DEFAULT. */
    static IClientItemExtensions of(ItemStack stack) {
        return BY_ITEM.computeIfAbsent(stack.m_41720_(), item -> {
            IClientItemExtensions[] given = {DEFAULT};
            item.initializeClient(extensions -> given[0] = extensions);
            return given[0];
        });
    }

    /** null: the item draws as its baked model. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }

    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
        return original;
    }
}
