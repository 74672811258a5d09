// Stand-in for Minecraft 1.20.1 (host): entity base - id, UUID, position, motion, rotation, box, synced data, riding, removal.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public abstract class Entity {
    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);
        private final boolean destroy;
        RemovalReason(boolean destroy) { this.destroy = destroy; }
        public boolean m_146965_() { return destroy; }
    }

    private static final AtomicInteger COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 pos = Vec3.f_82478_, motion = Vec3.f_82478_;
    private float yRot, xRot;
    private AABB box;
    private EntityDimensions dimensions;
    private Pose pose = Pose.STANDING;
    private boolean onGround = true, noGravity, invisible, customNameVisible, shiftKeyDown;
    private double groundY;
    private int fireTicks, frozenTicks;
    private float maxUpStep;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private Component customName;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    // Seeded from the id (spread by the golden-ratio constant), as from a fixed world seed: a run repeats roll for roll.
    protected final RandomSource f_19796_ = RandomSource.m_216335_(id * 0x9E3779B97F4A7C15L);
    protected final SynchedEntityData f_19804_;
    public double f_19854_, f_19855_, f_19856_;
    public float f_19859_, f_19860_, f_19789_;
    public int f_19797_, f_19802_;
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        dimensions = type.m_20680_();
        box = dimensions.m_20393_(0, 0, 0);
        f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);
    public void m_7350_(EntityDataAccessor<?> key) {}

    public Level m_9236_() { return level; }
    public EntityType<?> m_6095_() { return type; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID id) { uuid = id; }
    public CompoundTag getPersistentData() { return persistentData == null ? persistentData = new CompoundTag() : persistentData; }
    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return level.m_269111_(); }

    // position, motion, rotation
    public Vec3 m_20182_() { return pos; }
    public double m_20185_() { return pos.f_82479_; }
    public double m_20186_() { return pos.f_82480_; }
    public double m_20189_() { return pos.f_82481_; }
    public double m_20188_() { return pos.f_82480_ + m_20192_(); }
    public float m_20192_() { return dimensions.f_20378_ * 0.85F; }
    public Vec3 m_146892_() { return new Vec3(pos.f_82479_, m_20188_(), pos.f_82481_); }
    public BlockPos m_20183_() { return BlockPos.m_274446_(pos); }
    public Vec3 m_20318_(float partial) {
        return new Vec3(f_19854_ + (pos.f_82479_ - f_19854_) * partial, f_19855_ + (pos.f_82480_ - f_19855_) * partial, f_19856_ + (pos.f_82481_ - f_19856_) * partial);
    }
    public void m_6034_(double x, double y, double z) {
        pos = new Vec3(x, y, z);
        box = dimensions.m_20393_(x, y, z);
    }
    public void m_146884_(Vec3 v) { m_6034_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        m_146922_(yRot); m_146926_(xRot);
        f_19859_ = yRot; f_19860_ = xRot;
        m_6034_(x, y, z);
    }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 v) { motion = v; }
    public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
    public void m_5997_(double x, double y, double z) { motion = motion.m_82520_(x, y, z); f_19864_ = true; }
    public float m_146908_() { return yRot; }
    public void m_146922_(float r) { yRot = r; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float r) { xRot = r; }
    public Vec3 m_20154_() {
        double p = Math.toRadians(xRot), y = Math.toRadians(-yRot);
        return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }
    public double m_20280_(Entity e) { return pos.m_82557_(e.pos); }
    public double m_20238_(Vec3 v) { return pos.m_82557_(v); }
    public double m_20275_(double x, double y, double z) { return pos.m_82557_(new Vec3(x, y, z)); }

    // size
    public AABB m_20191_() { return box; }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
    public void m_6210_() { dimensions = m_6972_(pose); m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public Pose m_20089_() { return pose; }
    public void m_20124_(Pose p) { pose = p; }
    public void m_274367_(float step) { maxUpStep = step; }

    // flags
    public boolean m_20096_() { return onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean b) { noGravity = b; }
    public boolean m_20145_() { return invisible; }
    public void m_6842_(boolean b) { invisible = b; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean b) { shiftKeyDown = b; }
    public boolean m_5833_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean m_6060_() { return fireTicks > 0; }
    public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public void m_20095_() { fireTicks = 0; }
    public void m_146917_(int ticks) { frozenTicks = ticks; }
    /**
     * Only the block at the feet counts, and only the plain water block; vanilla tracks fluid
     * contact each tick, waterlogged blocks included.
     */
    public boolean m_20069_() { return level.m_8055_(m_20183_()).m_60713_(Blocks.f_49990_); }
    /**
     * Always false here; vanilla compares scoreboard teams.
     */
    public boolean m_7307_(Entity other) { return false; }

    // names
    public void m_6593_(Component name) { customName = name; }
    public void m_20340_(boolean b) { customNameVisible = b; }
    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_("entity." + EntityType.m_20613_(type).toString().replace(':', '.'));
    }

    // removal
    public boolean m_213877_() { return removalReason != null; }
    public void m_146912_() { removalReason = null; }
    protected void m_284535_(Level level) { this.level = level; }
    public boolean m_6084_() { return removalReason == null; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        // Dismounts for any reason here; vanilla stops riding only for reasons that destroy the
        // entity, though passengers are always let off.
        m_8127_();
        for (Entity p : new ArrayList<>(passengers)) p.m_8127_();
    }

    // riding
    public boolean m_20329_(Entity v) {
        // Refuses only itself and the current vehicle; vanilla also asks whether the vehicle takes
        // passengers and rules out riding loops.
        if (v == this || vehicle == v) return false;
        m_8127_();
        vehicle = v;
        v.passengers.add(this);
        return true;
    }
    public void m_8127_() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }
    public boolean m_20159_() { return vehicle != null; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }
    public LivingEntity m_6688_() { return null; }
    public double m_6048_() { return dimensions.f_20378_ * 0.75; }

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    public void m_8119_() { m_6075_(); }

    // base tick: previous position, age, fire, riding position
    public void m_6075_() {
        f_19854_ = pos.f_82479_; f_19855_ = pos.f_82480_; f_19856_ = pos.f_82481_;
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
        // Burning only counts down here; vanilla's base tick also deals fire damage once a second.
        if (fireTicks > 0) fireTicks--;
        if (vehicle != null) {
            m_6034_(vehicle.m_20185_(), vehicle.m_20186_() + vehicle.m_6048_(), vehicle.m_20189_());
            if (vehicle.m_213877_()) m_8127_();
        }
    }

    /** Plain movement: horizontal by delta; vertical falls onto the first non-air block below, else onto the last ground height. */
    protected void move(Vec3 delta) {
        if (onGround) groundY = pos.f_82480_;
        double x = pos.f_82479_ + delta.f_82479_, y = pos.f_82480_ + delta.f_82480_, z = pos.f_82481_ + delta.f_82481_;
        // Only the vertical axis meets blocks: walls and ceilings never stop horizontal or upward
        // movement, unlike vanilla's collision on every axis.
        double floor = floorBelow(x, pos.f_82480_, z);
        if (delta.f_82480_ > 0 || !noGravity && y > floor + 1.0E-4) onGround = false;
        boolean lands = !onGround && delta.f_82480_ <= 0 && y <= floor;
        if (lands) y = floor;
        if (y < pos.f_82480_) f_19789_ += (float) (pos.f_82480_ - y);
        m_6034_(x, y, z);
        if (lands) {
            onGround = true;
            motion = new Vec3(motion.f_82479_, 0, motion.f_82481_);
            if (f_19789_ > 0) m_142535_(f_19789_, 1.0F, m_269291_().source("fall", null, null));
            f_19789_ = 0;
        }
    }

    /**
     * Looks at most 64 blocks down; with nothing found, the last ground height serves as floor, so
     * an entity never falls out of the world as in vanilla.
     */
    private double floorBelow(double x, double y, double z) {
        BlockPos p = BlockPos.m_274446_(new Vec3(x, y, z));
        for (int i = 0; i < 64; i++, p = p.m_7495_()) {
            if (!level.m_8055_(p).m_60795_()) return p.m_123342_() + 1;
        }
        return groundY;
    }

    /**
     * The copy keeps the same coordinates; vanilla places it by the destination's portal or spawn
     * rules, and Forge fires its travel event first.
     */
    public Entity m_5489_(ServerLevel destination) {
        Entity copy = type.m_20615_(destination);
        copy.m_20258_(m_20240_(new CompoundTag()));
        copy.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yRot, xRot);
        m_142687_(RemovalReason.CHANGED_DIMENSION);
        destination.m_7967_(copy);
        return copy;
    }

    /**
     * Position, motion and rotation are not saved here, unlike vanilla, so loading a tag alone
     * does not move the entity; the name is stored as plain text, not vanilla's JSON.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128362_("UUID", uuid);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", fireTicks);
        tag.m_128379_("NoGravity", noGravity);
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        f_19789_ = tag.m_128457_("FallDistance");
        fireTicks = tag.m_128451_("Fire");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
