// Stand-in for Minecraft 1.20.1 (host): Mob - target (with Forge's LivingChangeTargetEvent), goal selectors, melee, plain move-toward.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector(), f_21346_ = new GoalSelector();
    private LivingEntity target;
    private boolean persistent;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_8099_();
    }

    /**
     * Vanilla also adds attack knockback.
     */
    public static AttributeSupplier.Builder m_21552_() { return m_21183_().m_22268_(Attributes.f_22277_, 16); }

    protected void m_8099_() {}

    public LivingEntity m_5448_() { return target; }

    /** Fires LivingChangeTargetEvent; a canceled event keeps the old target, otherwise the event's (possibly replaced) new target is taken. */
    public void m_6710_(LivingEntity t) {
        LivingChangeTargetEvent ev = new LivingChangeTargetEvent(this, t);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        target = ev.getNewTarget();
    }

    public void m_21530_() { persistent = true; }

    /**
     * Vanilla also adds enchantment damage, knockback and fire aspect; this stub deals only the
     * attack damage attribute.
     */
    @Override
    public boolean m_7327_(Entity entity) {
        float damage = (float) m_21133_(Attributes.f_22281_);
        boolean hurt = entity.m_6469_(m_269291_().source("mob_attack", this, this), damage);
        if (hurt) m_21335_(entity);
        return hurt;
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return m_6071_(player, hand); }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /**
     * Vanilla ticks the selectors from its server AI step and re-evaluates goals only every other
     * tick; here both run fully on each call.
     */
    @Override
    protected void m_8107_() {
        if (m_9236_().f_46443_) return;
        if (target != null && !target.m_6084_()) target = null;
        f_21346_.m_25373_();
        f_21345_.m_25373_();
    }

    /** One step toward a point at speed times the movement speed attribute, turning to face it. */
    public void moveToward(Vec3 to, double speed) {
        Vec3 d = to.m_82546_(m_20182_());
        double step = Math.min(d.m_82553_(), speed * m_21133_(Attributes.f_22279_));
        if (step < 1.0E-3) return;
        m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
        f_20883_ = f_20885_ = m_146908_();
        Vec3 v = d.m_82541_().m_82490_(step);
        m_6034_(m_20185_() + v.f_82479_, m_20068_() ? m_20186_() + v.f_82480_ : m_20186_(), m_20189_() + v.f_82481_);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistent);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistent = tag.m_128471_("PersistenceRequired");
    }
}
