// Stand-in for Minecraft 1.20.1 (host): LivingEntity - health, absorption, attributes, effects, equipment, hurt/heal/death with Forge's events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health, absorption;
    private LivingEntity lastHurtByMob;
    private Entity lastHurtMob;
    private int lastHurtByMobTimestamp, lastHurtMobTimestamp, useItemRemaining;
    private ItemStack useItem = ItemStack.f_41583_;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    protected boolean f_20890_;
    protected float f_20898_;
    public float f_20883_, f_20884_, f_20885_, f_20886_, f_20900_, f_20901_, f_20902_;
    public int f_20916_, f_20919_, f_20913_;
    public boolean f_20911_;
    public InteractionHand f_20912_ = InteractionHand.MAIN_HAND;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    /**
     * Minecraft defines health, living flags and effect data here as synched entity data. This
     * stub defines nothing and keeps health in a plain field.
     */
    @Override
    protected void m_8097_() {}

    // health and attributes
    public float m_21223_() { return health; }
    public void m_21153_(float h) { health = Math.max(0, Math.min(m_21233_(), h)); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public float m_6103_() { return absorption; }
    public void m_7911_(float a) { absorption = Math.max(0, a); }
    public boolean m_21224_() { return health <= 0; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0; }
    @Override public boolean m_6087_() { return !m_213877_(); }
    public AttributeInstance m_21051_(Attribute a) { return attributes.m_22146_(a); }
    public double m_21133_(Attribute a) { return attributes.m_22181_(a); }
    public MobType m_6336_() { return MobType.f_21640_; }
    @Override public float m_20192_() { return m_20206_() * 0.85F; }

    // effects
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }
    public boolean m_21023_(MobEffect e) { return effects.containsKey(e); }
    public MobEffectInstance m_21124_(MobEffect e) { return effects.get(e); }

    /**
     * Minecraft rejects effects the entity cannot be affected by and posts Forge's effect events.
     * This stub does neither.
     */
    public boolean m_7292_(MobEffectInstance inst) {
        MobEffectInstance old = effects.get(inst.m_19544_());
        if (old == null) {
            effects.put(inst.m_19544_(), inst);
            onEffect(inst, true);
            return true;
        }
        if (!old.m_19558_(inst)) return false;
        onEffect(old, true);
        return true;
    }

    public boolean m_21195_(MobEffect e) {
        MobEffectInstance inst = effects.remove(e);
        if (inst != null) onEffect(inst, false);
        return inst != null;
    }

    private void onEffect(MobEffectInstance inst, boolean added) {
        MobEffect e = inst.m_19544_();
        if (added) e.m_6385_(attributes, inst.m_19564_());
        else e.m_6386_(attributes, inst.m_19564_());
        if (e == MobEffects.f_19617_) m_7911_(added ? Math.max(absorption, 4 * (inst.m_19564_() + 1)) : absorption - 4 * (inst.m_19564_() + 1));
        if (e == MobEffects.f_19609_) m_6842_(added);
        if (m_21223_() > m_21233_()) m_21153_(m_21233_());
    }

    private void tickEffects() {
        for (MobEffectInstance inst : new ArrayList<>(effects.values())) {
            // Only regeneration ticks here, and it is timed by the entity's tick count. Minecraft
            // times effect ticks by the remaining duration and also applies poison, wither and
            // other ticking effects.
            if (inst.m_19544_() == MobEffects.f_19605_ && f_19797_ % Math.max(1, 50 >> inst.m_19564_()) == 0) m_5634_(1.0F);
            if (!inst.m_19552_()) m_21195_(inst.m_19544_());
        }
    }

    // equipment
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public Iterable<ItemStack> m_6168_() {
        return List.of(m_6844_(EquipmentSlot.FEET), m_6844_(EquipmentSlot.LEGS), m_6844_(EquipmentSlot.CHEST), m_6844_(EquipmentSlot.HEAD));
    }

    /** Swaps the attribute modifiers of equipment that changed since the last tick, as vanilla does. */
    private void updateEquipment() {
        // Minecraft posts LivingEquipmentChangeEvent for each changed slot. No event is posted
        // here.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack old = lastEquipment.getOrDefault(slot, ItemStack.f_41583_), now = m_6844_(slot);
            if (ItemStack.m_41728_(old, now)) continue;
            old.getAttributeModifiers(slot).forEach((a, m) -> { AttributeInstance i = m_21051_(a); if (i != null) i.m_22130_(m); });
            now.getAttributeModifiers(slot).forEach((a, m) -> { AttributeInstance i = m_21051_(a); if (i != null) { i.m_22130_(m); i.m_22125_(m); } });
            lastEquipment.put(slot, now.m_41777_());
        }
        if (m_21223_() > m_21233_()) m_21153_(m_21233_());
    }

    // using items (shields)
    public void m_6672_(InteractionHand hand) {
        if (m_6117_()) return;
        useItem = m_21120_(hand);
        usedHand = hand;
        useItemRemaining = useItem.m_41779_();
    }
    public void m_5810_() { useItem = ItemStack.f_41583_; useItemRemaining = 0; }

    /** The use time ran out: the item finishes (e.g. a drink takes effect) and the hand gets what it returns. */
    protected void m_8095_() {
        // Forge's item-use finish event is not posted, so listeners cannot replace the result as
        // they can in Minecraft.
        ItemStack result = useItem.m_41671_(m_9236_(), this);
        if (result != useItem) m_21008_(usedHand, result);
        m_5810_();
    }
    public boolean m_6117_() { return !useItem.m_41619_(); }
    public ItemStack m_21211_() { return useItem; }
    // Forge: blocking is asked of the stack (ToolActions.SHIELD_BLOCK), not of its use animation.
    public boolean m_21254_() { return m_6117_() && useItem.canPerformAction(ToolActions.SHIELD_BLOCK) && useItem.m_41779_() - useItemRemaining >= 5; }

    // combat
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public void m_6703_(LivingEntity e) { lastHurtByMob = e; lastHurtByMobTimestamp = f_19797_; }
    public Entity m_21214_() { return lastHurtMob; }
    public int m_21215_() { return lastHurtMobTimestamp; }
    public void m_21335_(Entity e) { lastHurtMob = e; lastHurtMobTimestamp = f_19797_; }
    /**
     * Minecraft also refuses player targets on peaceful difficulty. There is no difficulty check
     * here.
     */
    public boolean m_6779_(LivingEntity t) { return t.m_6084_() && !t.m_5833_() && !(t instanceof Player p && p.m_7500_()); }
    /**
     * Minecraft also checks the invulnerable flag, fire immunity and damage-type immunity here.
     * The stub checks only removal.
     */
    public boolean m_6673_(DamageSource source) { return m_213877_(); }
    public boolean m_5803_() { return m_20089_() == Pose.SLEEPING; }
    public void m_21011_(InteractionHand hand, boolean update) {
        f_20911_ = true;
        f_20912_ = hand;
        f_20913_ = 0;
    }

    public boolean m_142582_(Entity e) {
        Vec3 from = m_146892_(), to = e.m_146892_();
        return from.m_82557_(to) <= 128 * 128
                && m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    public boolean m_7327_(Entity target) { m_21335_(target); return false; }

    /** Forge's order: LivingAttackEvent, shield block (ShieldBlockEvent), invulnerability frames, then actuallyHurt; death at 0 health. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        // No damage-type tags are consulted here, so no source bypasses the cooldown or shields,
        // and no source is exempt from knockback.
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        boolean blocked = false;
        if (amount > 0 && blocks(source)) {
            ShieldBlockEvent ev = new ShieldBlockEvent(this, source, amount);
            if (!MinecraftForge.EVENT_BUS.post(ev)) {
                amount -= ev.getBlockedDamage();
                blocked = true;
            }
        }
        f_267362_.m_267566_(1.5F, 1.0F);
        boolean fresh = true;
        if (f_19802_ > 10) {
            if (amount <= f_20898_) return false;
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
            fresh = false;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity l) m_6703_(l);
        if (fresh) {
            f_19864_ = true;
            if (attacker != null) m_147240_(0.4, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
        }
        // Minecraft tries a totem of undying before dying. The stub goes straight to death.
        if (m_21224_()) m_6667_(source);
        return !blocked || amount > 0;
    }

    private boolean blocks(DamageSource source) {
        Entity direct = source.m_7640_();
        if (!m_21254_() || direct == null) return false;
        Vec3 to = direct.m_20182_().m_82546_(m_20182_());
        return new Vec3(to.f_82479_, 0, to.f_82481_).m_82541_().m_82526_(m_20154_()) > 0;
    }

    /** LivingHurtEvent, armor, resistance, absorption, LivingDamageEvent, then health. */
    protected void m_6475_(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        amount = MinecraftForge.EVENT_BUS.post(hurt) ? 0 : hurt.getAmount();
        if (amount <= 0) return;
        // Minecraft skips armor for armor-bypassing damage, wears the armor down and applies
        // protection enchantments. This stub does none of these.
        double armor = m_21133_(Attributes.f_22284_), toughness = m_21133_(Attributes.f_22285_);
        double cut = Math.max(armor * 0.2, Math.min(20, armor - amount / (2 + toughness / 4)));
        amount *= (float) (1 - cut / 25);
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null) amount = Math.max(0, amount * (25 - (resistance.m_19564_() + 1) * 5) / 25F);
        float left = Math.max(amount - absorption, 0);
        m_7911_(absorption - (amount - left));
        LivingDamageEvent damage = new LivingDamageEvent(this, source, left);
        left = MinecraftForge.EVENT_BUS.post(damage) ? 0 : damage.getAmount();
        if (left != 0) m_21153_(health - left);
    }

    /** Fires LivingDeathEvent; unless it is canceled the entity is marked dead and drops its loot. */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        f_20890_ = true;
        // Minecraft computes looting and recent player hits. It also drops loot-table items,
        // equipment and experience through LivingDropsEvent. Here only the custom loot runs, with
        // fixed values.
        if (!m_9236_().f_46443_) m_7472_(source, 0, true);
        m_20124_(Pose.DYING);
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

    public void m_5634_(float amount) {
        LivingHealEvent ev = new LivingHealEvent(this, amount);
        amount = MinecraftForge.EVENT_BUS.post(ev) ? 0 : ev.getAmount();
        if (amount > 0 && health > 0) m_21153_(health + amount);
    }

    public void m_147240_(double strength, double x, double z) {
        LivingKnockBackEvent ev = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        strength = ev.getStrength() * (1 - m_21133_(Attributes.f_22278_));
        if (strength <= 0) return;
        f_19864_ = true;
        // A zero ratio is not replaced by a random direction as in Minecraft, so the horizontal
        // push becomes zero.
        Vec3 v = m_20184_(), d = new Vec3(ev.getRatioX(), 0, ev.getRatioZ()).m_82541_().m_82490_(strength);
        m_20334_(v.f_82479_ / 2 - d.f_82479_, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - d.f_82481_);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent ev = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(ev)) return false;
        // Jump Boost does not shorten the fall here, unlike Minecraft, which subtracts its level
        // from the distance.
        int damage = (int) Math.ceil((ev.getDistance() - 3.0F) * ev.getDamageMultiplier());
        return damage > 0 && m_6469_(source, damage);
    }

    // riding hooks
    protected void m_274498_(Player rider, Vec3 input) {}
    protected Vec3 m_274312_(Player rider, Vec3 input) { return input; }
    protected float m_245547_(Player rider) { return (float) m_21133_(Attributes.f_22279_); }

    @Override
    public void m_8119_() {
        // Minecraft posts LivingTickEvent first and skips the tick when it is canceled. This stub
        // does not.
        super.m_8119_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        if (f_20916_ > 0) f_20916_--;
        // Swings always last six ticks here. Minecraft lengthens or shortens them with Mining
        // Fatigue and Haste.
        if (f_20911_ && ++f_20913_ >= 6) f_20911_ = false;
        if (!m_9236_().f_46443_) {
            updateEquipment();
            tickEffects();
        }
        if (m_6117_() && m_21120_(usedHand) != useItem) m_5810_();
        if (m_6117_() && --useItemRemaining <= 0) m_8095_();
        if (m_21224_()) {
            if (++f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) m_142687_(RemovalReason.KILLED);
            return;
        }
        m_8107_();
        if (!m_20159_()) travel();
        double dx = m_20185_() - f_19854_, dz = m_20189_() - f_19856_;
        f_267362_.m_267566_((float) Math.sqrt(dx * dx + dz * dz) * 4.0F, 0.4F);
    }

    /** AI step; mobs run their goals here. */
    protected void m_8107_() {}

    /** Plain movement by motion: rider input when ridden, gravity while airborne, then friction. */
    private void travel() {
        if (m_6688_() instanceof Player rider) {
            m_274498_(rider, new Vec3(rider.f_20900_, rider.f_20901_, rider.f_20902_));
            Vec3 in = m_274312_(rider, new Vec3(rider.f_20900_, rider.f_20901_, rider.f_20902_));
            if (in.m_82556_() > 1) in = in.m_82541_();
            in = in.m_82490_(m_245547_(rider));
            double s = Math.sin(Math.toRadians(m_146908_())), c = Math.cos(Math.toRadians(m_146908_()));
            m_20256_(m_20184_().m_82520_(in.f_82479_ * c - in.f_82481_ * s, in.f_82480_, in.f_82481_ * c + in.f_82479_ * s));
        }
        if (!m_20068_() && !m_20096_()) m_20256_(m_20184_().m_82520_(0, -0.08, 0));
        move(m_20184_());
        // Block slipperiness, fluids, levitation and slow falling are ignored. Every block gives
        // the same ground friction.
        double friction = m_20096_() ? 0.546 : 0.91;
        Vec3 v = m_20184_();
        m_20334_(Math.abs(v.f_82479_ * friction) < 0.003 ? 0 : v.f_82479_ * friction, m_20096_() ? 0 : v.f_82480_ * 0.98,
                Math.abs(v.f_82481_ * friction) < 0.003 ? 0 : v.f_82481_ * friction);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        tag.m_128350_("AbsorptionAmount", absorption);
        tag.m_128405_("DeathTime", f_20919_);
        ListTag list = new ListTag();
        for (MobEffectInstance inst : effects.values()) {
            CompoundTag e = new CompoundTag();
            e.m_128359_("forge:id", ForgeRegistries.MOB_EFFECTS.getKey(inst.m_19544_()).toString());
            e.m_128405_("Amplifier", inst.m_19564_());
            e.m_128405_("Duration", inst.m_19557_());
            e.m_128379_("Ambient", inst.m_19571_());
            e.m_128379_("ShowParticles", inst.m_19572_());
            list.add(e);
        }
        if (!list.isEmpty()) tag.m_128365_("ActiveEffects", list);
        // Minecraft saves ArmorItems and HandItems only for mobs. This stub saves and loads them
        // for every living entity, players included, and saves no attributes.
        ListTag armor = new ListTag(), hands = new ListTag();
        for (EquipmentSlot slot : EquipmentSlot.values())
            (slot.m_20743_() == EquipmentSlot.Type.HAND ? hands : armor).add(m_6844_(slot).m_41739_(new CompoundTag()));
        tag.m_128365_("ArmorItems", armor);
        tag.m_128365_("HandItems", hands);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        m_7911_(tag.m_128457_("AbsorptionAmount"));
        // Effects are re-added through addEffect, so their modifiers and absorption are applied
        // again. Minecraft puts loaded effects straight into the map.
        for (Tag t : tag.m_128437_("ActiveEffects", 10)) {
            CompoundTag e = (CompoundTag) t;
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(e.m_128461_("forge:id")));
            if (effect != null) m_7292_(new MobEffectInstance(effect, e.m_128451_("Duration"), e.m_128451_("Amplifier"), e.m_128471_("Ambient"), e.m_128471_("ShowParticles")));
        }
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        f_20919_ = tag.m_128451_("DeathTime");
        ListTag armor = tag.m_128437_("ArmorItems", 10), hands = tag.m_128437_("HandItems", 10);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ListTag from = slot.m_20743_() == EquipmentSlot.Type.HAND ? hands : armor;
            if (slot.m_20749_() < from.size()) m_8061_(slot, ItemStack.m_41712_(from.m_128728_(slot.m_20749_())));
        }
    }
}
