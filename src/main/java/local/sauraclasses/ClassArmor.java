/*
 * An unbreakable, single-stack, epic-rarity armor piece whose stats all come from its Kind. It
 * builds an anonymous material from the kind's armor and toughness, and routes client rendering to
 * RoyalArmorModel and RoyalItemRenderer. Textures and the tooltip are chosen per kind, and the
 * tooltip's level is read from ArmorGrowth.
 */
package local.sauraclasses;

import java.util.List;
import java.util.function.Consumer;

import local.sauraclasses.client.RoyalArmorModel;
import local.sauraclasses.client.RoyalItemRenderer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class ClassArmor extends ArmorItem {
    public final Kind kind;
    public ClassArmor(Kind kind, ArmorItem.Type slot){super(material(kind),slot,new Item.Properties().m_41487_(1).m_41486_().m_41497_(Rarity.EPIC)); this.kind=kind;}
    static ArmorMaterial material(Kind kind){return new ArmorMaterial(){
        // The kind's armor total is split by slot: chestplate 40%, leggings 30%, helmet and boots
        // 15%. With kind.armor 20 this gives 8, 6 and 3, rounded to the nearest integer.
        public int m_7366_(ArmorItem.Type type){return (int)Math.round(kind.armor*(type==ArmorItem.Type.CHESTPLATE?.40:type==ArmorItem.Type.LEGGINGS?.30:.15));}
        public int m_266425_(ArmorItem.Type type){return 0;}
        public int m_6646_(){return 25;} public SoundEvent m_7344_(){return SoundEvents.f_11679_;} public Ingredient m_6230_(){return Ingredient.f_43901_;}
        // Toughness is a quarter of kind.tough, and only PALADIN gets a nonzero value, 0.15, from
        // the last method.
        public String m_6082_(){return "sauraclasses:"+kind.id();} public float m_6651_(){return (float)kind.tough/4f;} public float m_6649_(){return kind==Kind.PALADIN?.15f:0;}};}
    @Override public void initializeClient(Consumer<IClientItemExtensions> c){c.accept(new IClientItemExtensions(){public HumanoidModel<?> getHumanoidArmorModel(LivingEntity e,ItemStack s,EquipmentSlot slot,HumanoidModel<?> original){return RoyalArmorModel.model(kind,slot);} public BlockEntityWithoutLevelRenderer getCustomRenderer(){return RoyalItemRenderer.instance();}});}
    /**
     * Leggings use texture layer 2; every other slot uses layer 1.
     */
    @Override public String getArmorTexture(ItemStack stack,Entity e,EquipmentSlot slot,String type){return "sauraclasses:textures/models/armor/"+kind.id()+"_layer_"+(slot==EquipmentSlot.LEGS?2:1)+".png";}
    @Override public void m_7373_(ItemStack s,Level l,List<Component> t,TooltipFlag f){t.add(Component.m_237113_(kind.title+" | Level "+ArmorGrowth.level(s)+" | Defense growth | Unbreakable"));}
}
