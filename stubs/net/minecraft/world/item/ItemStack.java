// Stand-in for Minecraft 1.20.1 (host): a count of one item with an optional NBT tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    // Reads what m_41739_ wrote; an unknown id gives the registry default (air), i.e. an empty stack.
    public static ItemStack m_41712_(CompoundTag nbt) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.m_128461_("id"))), nbt.m_128451_("Count"));
        if (nbt.m_128441_("tag")) stack.tag = nbt.m_128469_("tag").m_6426_();
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag nbt) {
        nbt.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
        // Count is written as an int tag, where Minecraft writes a byte.
        nbt.m_128405_("Count", count);
        if (tag != null) nbt.m_128365_("tag", tag.m_6426_());
        return nbt;
    }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    public boolean m_150930_(Item other) { return m_41720_() == other; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int n) { count = n; }

    public void m_41769_(int n) { count += n; }

    public void m_41774_(int n) { count -= n; }

    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, count);
        ItemStack part = m_41777_();
        part.count = taken;
        count -= taken;
        return part;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /**
     * This is true even for an empty compound, whereas Minecraft also needs the tag to hold
     * something.
     */
    public boolean m_41782_() { return !m_41619_() && tag != null; }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public int m_41741_() { return m_41720_().m_41459_(); }

    public boolean m_41753_() { return m_41741_() > 1 && !m_41768_(); }

    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return m_41656_(a, b) && (a.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) { return a.m_41613_() == b.m_41613_() && m_150942_(a, b); }

    /**
     * A custom name in the tag's display compound is ignored here, where Minecraft shows it
     * instead.
     */
    public Component m_41786_() { return m_41720_().m_41466_(); }

    public boolean m_41614_() { return m_41720_().m_41472_(); }

    // Durability: damage lives in the tag under "Damage", as in vanilla saves.
    public boolean m_41763_() { return !m_41619_() && item.isDamageable(this); }

    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; }

    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    // Use flow, called by the host's right-click and using-item countdown.
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return m_41720_().m_7203_(level, player, hand);
    }

    public ItemStack m_41671_(Level level, LivingEntity entity) { return m_41720_().m_5922_(this, level, entity); }

    public int m_41779_() { return m_41720_().m_8105_(this); }

    public UseAnim m_41780_() { return m_41720_().m_6164_(this); }

    // Forge: asked of the item.
    public boolean canPerformAction(net.minecraftforge.common.ToolAction action) { return m_41720_().canPerformAction(this, action); }

    // Name, the item's own lines, then Forge's ItemTooltipEvent.
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        // Minecraft also adds enchantment, modifier and advanced-flag lines and colours the name
        // by rarity, but only these three parts are added here.
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    // Forge: the item's modifiers for the slot after ItemAttributeModifierEvent.
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        // An AttributeModifiers list in the stack's tag is ignored here, whereas Forge uses it in
        // place of the item's own modifiers.
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(this, slot, m_41720_().m_7167_(slot));
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers();
    }

    @Override
    public String toString() { return m_41613_() + " " + m_41720_(); }
}
