// Stand-in for Minecraft 1.20.1 (host): a level - blocks, block entities, entities, time, light, particles and sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements BlockGetter {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("the_nether"));

    public record ParticleRecord(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}
    public record SoundRecord(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    protected long gameTime, dayTime;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final WorldBorder border = new WorldBorder();
    private final ChunkSource chunkSource = new ChunkSource(this);
    private final DamageSources damageSources = new DamageSources();
    // What was sent or spawned, for a run to print or check.
    public final List<ParticleRecord> particles = new ArrayList<>();
    public final List<SoundRecord> sounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public long m_46467_() { return gameTime; }

    /**
     * Night here is day time 13000 to 22999 of each 24000-tick day, and only in the overworld; the
     * game tests any dimension without fixed time and works night out from sky darkening, which
     * rain and thunder also raise.
     */
    public boolean m_46462_() {
        long time = dayTime % 24000;
        return dimension == f_46428_ && time >= 13000 && time < 23000;
    }

    public MinecraftServer m_7654_() { return null; }

    public WorldBorder m_6857_() { return border; }

    public ChunkSource m_7726_() { return chunkSource; }

    public int m_141937_() { return dimension == f_46428_ ? -64 : 0; }

    public int m_151558_() { return dimension == f_46428_ ? 320 : 256; }

    public boolean m_46749_(BlockPos pos) { return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_(); }

    // Every chunk of a level here is present.
    public boolean m_46805_(BlockPos pos) { return true; }

    public DamageSources m_269111_() { return damageSources; }

    // ---- blocks ----
    @Override
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    @Override
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** Host: the positions that hold a block other than air. */
    public Set<BlockPos> placed() { return blocks.keySet(); }

    /**
     * Nothing here checks the build height, updates neighbours or calls block place and remove
     * hooks; the game returns false for a position outside the build height.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        if (old.m_60734_() != state.m_60734_()) {
            blockEntities.remove(pos);
            if (state.m_60734_() instanceof EntityBlock block) {
                BlockEntity entity = block.m_142194_(pos, state);
                if (entity != null) { entity.m_142339_(this); blockEntities.put(pos, entity); }
            }
        } else if (blockEntities.containsKey(pos)) blockEntities.get(pos).m_155250_(state);
        chunkSource.m_7827_().m_7174_(pos);
        return true;
    }

    public int m_45517_(LightLayer layer, BlockPos pos) { return chunkSource.m_7827_().m_75814_(layer).m_7768_(pos); }

    // True when no block's collision box inside the box overlaps it.
    public boolean m_45756_(Entity entity, AABB box) {
        // Only block shapes are tested here; the game's check also fails on hard-collision
        // entities such as boats, and on the world border.
        for (int x = (int) Math.floor(box.f_82288_); x <= (int) Math.floor(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y <= (int) Math.floor(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z <= (int) Math.floor(box.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = m_8055_(pos);
                    if (state.m_60795_()) continue;
                    for (AABB part : state.m_60742_(this, pos, CollisionContext.m_82749_()).m_83299_())
                        if (intersects(offset(part, pos), box)) return false;
                }
        return true;
    }

    // A voxel walk from the start to the end of the ray, stopping at the first block shape it crosses.
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from, to = context.to;
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        int x = (int) Math.floor(from.f_82479_), y = (int) Math.floor(from.f_82480_), z = (int) Math.floor(from.f_82481_);
        int ex = (int) Math.floor(to.f_82479_), ey = (int) Math.floor(to.f_82480_), ez = (int) Math.floor(to.f_82481_);
        double tx = boundary(from.f_82479_, dx), ty = boundary(from.f_82480_, dy), tz = boundary(from.f_82481_, dz);
        double sx = dx == 0 ? Double.MAX_VALUE : 1 / Math.abs(dx), sy = dy == 0 ? Double.MAX_VALUE : 1 / Math.abs(dy), sz = dz == 0 ? Double.MAX_VALUE : 1 / Math.abs(dz);
        while (true) {
            BlockHitResult hit = hitBlock(context, new BlockPos(x, y, z));
            if (hit != null) return hit;
            if (x == ex && y == ey && z == ez || Math.min(tx, Math.min(ty, tz)) > 1) break;
            if (tx <= ty && tx <= tz) { x += dx > 0 ? 1 : -1; tx += sx; }
            else if (ty <= tz) { y += dy > 0 ? 1 : -1; ty += sy; }
            else { z += dz > 0 ? 1 : -1; tz += sz; }
        }
        return BlockHitResult.m_82426_(to, facing(-dx, -dy, -dz), new BlockPos(ex, ey, ez));
    }

    // Fraction of the ray at which it first crosses a block boundary along one axis.
    private static double boundary(double start, double delta) {
        if (delta == 0) return Double.MAX_VALUE;
        double edge = delta > 0 ? Math.floor(start) + 1 : Math.floor(start);
        return (edge - start) / delta;
    }

    private BlockHitResult hitBlock(ClipContext context, BlockPos pos) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return null;
        Vec3 best = null;
        AABB bestBox = null;
        for (AABB part : context.m_45694_(state, this, pos).m_83299_()) {
            AABB box = offset(part, pos);
            Optional<Vec3> point = box.m_82371_(context.from, context.to);
            if (point.isPresent() && (best == null || point.get().m_82557_(context.from) < best.m_82557_(context.from))) {
                best = point.get();
                bestBox = box;
            }
        }
        return best == null ? null : new BlockHitResult(best, face(bestBox, best), pos, false);
    }

    private static Direction face(AABB box, Vec3 p) {
        double e = 1.0E-7;
        if (Math.abs(p.f_82479_ - box.f_82288_) < e) return Direction.WEST;
        if (Math.abs(p.f_82479_ - box.f_82291_) < e) return Direction.EAST;
        if (Math.abs(p.f_82480_ - box.f_82289_) < e) return Direction.DOWN;
        if (Math.abs(p.f_82480_ - box.f_82292_) < e) return Direction.UP;
        return Math.abs(p.f_82481_ - box.f_82290_) < e ? Direction.NORTH : Direction.SOUTH;
    }

    private static Direction facing(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        if (ax >= ay && ax >= az) return x > 0 ? Direction.EAST : Direction.WEST;
        if (ay >= az) return y > 0 ? Direction.UP : Direction.DOWN;
        return z > 0 ? Direction.SOUTH : Direction.NORTH;
    }

    private static AABB offset(AABB box, BlockPos pos) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        return new AABB(box.f_82288_ + x, box.f_82289_ + y, box.f_82290_ + z, box.f_82291_ + x, box.f_82292_ + y, box.f_82293_ + z);
    }

    private static boolean intersects(AABB a, AABB b) {
        return a.f_82288_ < b.f_82291_ && a.f_82291_ > b.f_82288_ && a.f_82289_ < b.f_82292_ && a.f_82292_ > b.f_82289_
                && a.f_82290_ < b.f_82293_ && a.f_82293_ > b.f_82290_;
    }

    // ---- entities ----
    // Fires EntityJoinLevelEvent; a canceled event keeps the entity out.
    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.put(entity.m_19879_(), entity);
        return true;
    }

    public Entity m_6815_(int id) { return entities.get(id); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values())
            if (type.isInstance(entity) && !entity.m_213877_() && intersects(entity.m_20191_(), box) && filter.test(type.cast(entity)))
                found.add(type.cast(entity));
        return found;
    }

    public List<? extends Player> m_6907_() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities.values()) if (entity instanceof Player player) players.add(player);
        return players;
    }

    // ---- particles and sounds, recorded ----
    public void m_7106_(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        // The particle is recorded with count 0 and speed 1; the game's base level does nothing
        // here, and only the client level shows it.
        particles.add(new ParticleRecord(options, x, y, z, 0, dx, dy, dz, 1));
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new SoundRecord(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch));
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        // The delayed flag is ignored and the sound is recorded; the game's base level does
        // nothing here, and only the client level plays it.
        sounds.add(new SoundRecord(null, x, y, z, sound, source, volume, pitch));
    }
}
