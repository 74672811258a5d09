// Stand-in for Minecraft 1.20.1 (host): Player - profile, inventory-backed equipment, abilities, food, menus, attack/interact, messages shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    /** A message shown to this player, in chat or on the action bar. */
    public record Message(Component text, boolean actionBar) {}

    /** Host: every message the player was shown, in order, for the host to print or a test to read. */
    public final List<Message> messages = new ArrayList<>();
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        m_20084_(profile.getId());
        f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        f_36096_ = f_36095_;
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22283_);
    }

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public boolean m_7500_() { return abilities.f_35937_; }
    @Override public Component m_7755_() { return Component.m_237113_(profile.getName()); }
    /**
     * Fixed standing eye height here; vanilla lowers it when crouching, swimming or sleeping.
     */
    @Override public float m_20192_() { return 1.62F; }

    public void m_5661_(Component text, boolean actionBar) { messages.add(new Message(text, actionBar)); }
    public void m_213846_(Component text) { messages.add(new Message(text, false)); }

    public void m_6915_() { f_36096_ = f_36095_; }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot.m_20743_()) {
            case HAND -> slot == EquipmentSlot.MAINHAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
            case ARMOR -> inventory.f_35975_.get(slot.m_20749_());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else inventory.f_35975_.set(slot.m_20749_(), stack);
    }

    @Override
    public Iterable<ItemStack> m_6168_() { return inventory.f_35975_; }

    @Override
    public boolean m_6673_(DamageSource source) { return super.m_6673_(source) || abilities.f_35934_; }

    /** Fires AttackEntityEvent; unless canceled, hits the target with the attack-damage attribute as a player attack. */
    public void m_5706_(Entity target) {
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target))) return;
        m_21011_(InteractionHand.MAIN_HAND, true);
        // No cooldown scaling, critical hits, sweep, knockback or enchantment bonus here, unlike
        // vanilla's attack.
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (damage > 0 && target.m_6469_(m_269291_().m_269075_(this), damage)) m_21335_(target);
    }

    /** Fires PlayerInteractEvent.EntityInteract; unless canceled, the entity handles the interaction. */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity))) return InteractionResult.PASS;
        // Vanilla falls back to the held item's interaction with a living entity when this passes;
        // here it does not.
        return entity.m_6096_(this, hand);
    }

    /** Throws the stack from the eyes along the look; it can be picked up after 40 ticks. */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        // traceItem is ignored here; vanilla records the player as the thrower when it is true.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        item.m_20256_(m_20154_().m_82490_(0.3));
        m_9236_().m_7967_(item);
        return item;
    }

    /** Touches nearby item entities (pickup). The server fires Forge's PlayerTickEvent around the whole tick. */
    @Override
    protected void m_8107_() {
        // Only pickup runs here; vanilla's aiStep also handles regeneration and movement and calls
        // super.aiStep.
        if (!m_9236_().f_46443_)
            for (ItemEntity item : m_9236_().m_6443_(ItemEntity.class, m_20191_().m_82377_(1.0, 0.5, 1.0), e -> true)) item.m_6123_(this);
    }
}
