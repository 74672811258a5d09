// Stand-in for Minecraft 1.20.1 (host): EnderDragonPart, a hit box of the dragon that passes damage to it.
package net.minecraft.world.entity.boss;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

public class EnderDragonPart extends net.minecraft.world.entity.Entity {
    public final EnderDragon f_31010_;
    public final String f_31011_;
    private final EntityDimensions size;

    public EnderDragonPart(EnderDragon parent, String name, float width, float height) {
        super(parent.m_6095_(), parent.m_9236_());
        f_31010_ = parent;
        f_31011_ = name;
        size = EntityDimensions.m_20395_(width, height);
        m_6210_();
    }

    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) {}
    @Override protected void m_7380_(CompoundTag tag) {}
    @Override public boolean m_6087_() { return true; }
    @Override public EntityDimensions m_6972_(Pose pose) { return size; }
    /**
     * Vanilla first refuses sources the part is invulnerable to; here all damage goes to the
     * dragon.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) { return f_31010_.m_31120_(this, source, amount); }
}
