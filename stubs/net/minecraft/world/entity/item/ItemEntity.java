// Stand-in for Minecraft 1.20.1 (host): ItemEntity, a dropped stack that falls and is picked up by touching players.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;

public class ItemEntity extends Entity {
    private ItemStack stack = ItemStack.f_41583_;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        this.stack = stack;
    }

    public ItemStack m_32055_() { return stack; }
    public void m_32010_(int ticks) { pickupDelay = ticks; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0) pickupDelay--;
        Vec3 v = m_20184_();
        if (!m_20096_()) v = v.m_82520_(0, -0.04, 0);
        move(v);
        // Landing stops the item dead here; vanilla slides it with the block's friction and
        // bounces it.
        m_20256_(m_20096_() ? Vec3.f_82478_ : v.m_82490_(0.98));
        if (stack.m_41619_() || f_19797_ >= 6000) m_146870_();
    }

    /** Fires EntityItemPickupEvent; unless canceled, moves what fits into the player's inventory. */
    public void m_6123_(Player player) {
        if (pickupDelay > 0 || m_9236_().f_46443_) return;
        EntityItemPickupEvent ev = new EntityItemPickupEvent(player, this);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        player.m_150109_().m_36054_(stack);
        if (stack.m_41619_()) m_146870_();
    }

    /**
     * No synced data is defined here; vanilla syncs the item stack to clients through entity data.
     */
    @Override protected void m_8097_() {}

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("Item", stack.m_41739_(new CompoundTag()));
        tag.m_128405_("PickupDelay", pickupDelay);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        stack = ItemStack.m_41712_(tag.m_128469_("Item"));
        pickupDelay = tag.m_128451_("PickupDelay");
    }
}
