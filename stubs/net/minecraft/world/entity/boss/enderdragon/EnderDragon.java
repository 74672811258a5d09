// Stand-in for Minecraft 1.20.1 (host): EnderDragon, a flying boss whose head part takes full damage and other parts a quarter.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob implements Enemy {
    public final EnderDragonPart f_31080_;

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        // Only a head part is made here; the real dragon also has neck, body, tail and wing parts.
        f_31080_ = new EnderDragonPart(this, "head", 1.0F, 1.0F);
        m_20242_(true);
    }

    public boolean m_31120_(EnderDragonPart part, DamageSource source, float damage) {
        if (part != f_31080_) damage = damage / 4.0F + Math.min(damage, 1.0F);
        return damage >= 0.01F && m_6469_(source, damage);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        f_31080_.m_6034_(m_20185_(), m_20186_() + 3.0, m_20189_());
    }
}
