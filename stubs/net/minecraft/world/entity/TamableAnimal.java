// Stand-in for Minecraft 1.20.1 (host): TamableAnimal - tame flag and owner UUID; the owner is looked up among the level's players.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends net.minecraft.world.entity.animal.Animal implements OwnableEntity {
    private UUID owner;
    private boolean tame;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    public boolean m_21824_() { return tame; }
    public void m_7105_(boolean b) { tame = b; }
    public UUID m_21805_() { return owner; }
    public void m_21816_(UUID id) { owner = id; }

    /**
     * Vanilla also triggers the tame-animal advancement; here only the flag and owner are set.
     */
    public void m_21828_(Player player) {
        m_7105_(true);
        m_21816_(player.m_20148_());
    }

    public LivingEntity m_269323_() {
        for (Player p : m_9236_().m_6907_()) if (p.m_20148_().equals(owner)) return p;
        return null;
    }

    public boolean m_21830_(LivingEntity e) { return e == m_269323_(); }

    @Override
    public boolean m_7307_(Entity other) {
        LivingEntity o = m_21824_() ? m_269323_() : null;
        return o != null && (other == o || o.m_7307_(other)) || super.m_7307_(other);
    }

    /**
     * Vanilla also saves a Sitting flag.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (owner != null) tag.m_128362_("Owner", owner);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) {
            owner = tag.m_128342_("Owner");
            tame = true;
        }
    }
}
