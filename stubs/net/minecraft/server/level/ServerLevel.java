// Stand-in for Minecraft 1.20.1 (host): a server level - ticking, saved data, particles sent to players, player block actions.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.network.ClientConnection;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final Random spread = new Random();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities.values()) if (entity instanceof ServerPlayer player) players.add(player);
        return players;
    }

    public Entity m_8791_(UUID id) {
        for (Entity entity : entities.values()) if (entity.m_20148_().equals(id)) return entity;
        return null;
    }

    // Advances time and ticks every entity but the players (the server ticks those), then drops removed ones.
    public void m_8793_(BooleanSupplier hasTime) {
        gameTime++;
        dayTime++;
        for (Entity entity : new ArrayList<>(entities.values()))
            if (!(entity instanceof ServerPlayer) && !entity.m_213877_()) entity.m_8119_();
        entities.values().removeIf(Entity::m_213877_);
    }

    public void m_143261_(ServerPlayer player, Entity.RemovalReason reason) {
        player.m_142687_(reason);
        entities.remove(player.m_19879_());
    }

    // Records the burst and returns how many players in this level are within 32 blocks of it (each is sent it).
    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new ParticleRecord(options, x, y, z, count, dx, dy, dz, speed));
        int receivers = 0;
        for (ServerPlayer player : m_6907_()) if (player.m_20275_(x, y, z) < 32 * 32) {
            receivers++;
            send(player, options, x, y, z, count, dx, dy, dz, speed);
        }
        return receivers;
    }

    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T options, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        double range = force ? 512 : 32;
        if (player.m_9236_() != this || player.m_20275_(x, y, z) >= range * range) return false;
        particles.add(new ParticleRecord(options, x, y, z, count, dx, dy, dz, speed));
        send(player, options, x, y, z, count, dx, dy, dz, speed);
        return true;
    }

    // Vanilla's particle packet, as the connected client's level shows it: count 0 is one particle moving at speed times
    // the offsets, otherwise count particles spread by a Gaussian of the offsets with Gaussian speeds.
    private void send(ServerPlayer player, ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        ClientLevel client = clientOf(player);
        if (client == null) return;
        if (count == 0) client.m_7106_(options, x, y, z, speed * dx, speed * dy, speed * dz);
        for (int i = 0; i < count; i++)
            client.m_7106_(options, x + spread.nextGaussian() * dx, y + spread.nextGaussian() * dy, z + spread.nextGaussian() * dz,
                    spread.nextGaussian() * speed, spread.nextGaussian() * speed, spread.nextGaussian() * speed);
    }

    // As vanilla's sound packet: the connected client's level plays it when its player is not the excepted one and is
    // within 16 blocks (more for a louder sound).
    @Override
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        super.m_5594_(except, pos, sound, source, volume, pitch);
        double x = pos.m_123341_() + 0.5, y = pos.m_123342_() + 0.5, z = pos.m_123343_() + 0.5, range = 16 * Math.max(1, volume);
        ClientLevel client = clientOf(ClientConnection.player);
        if (client != null && ClientConnection.player != except && ClientConnection.player.m_20275_(x, y, z) < range * range)
            client.m_7785_(x, y, z, sound, source, volume, pitch, false);
    }

    // The connected client's level when the player is the host client's and that level is this dimension; else null.
    private ClientLevel clientOf(ServerPlayer player) {
        ClientLevel client = Minecraft.m_91087_() == null ? null : Minecraft.m_91087_().f_91073_;
        return player != null && player == ClientConnection.player && client != null && client.m_46472_() == m_46472_() ? client : null;
    }

    // Host: a player breaks a block. Forge's BreakEvent may cancel it; otherwise the block becomes air.
    public boolean destroyBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this, pos, state, player))) return false;
        return m_46597_(pos, Blocks.f_50016_.m_49966_());
    }

    // Host: a player right-clicks a block. Forge's RightClickBlock may cancel it; otherwise the held block is placed there
    // when the spot is air, or else the block's use runs.
    public InteractionResult useBlock(ServerPlayer player, InteractionHand hand, BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos, false);
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit))) return InteractionResult.PASS;
        BlockState state = m_8055_(pos);
        if (state.m_60795_() && player.m_21120_(hand).m_41720_() instanceof BlockItem block)
            return block.place(this, pos, player.m_21120_(hand)) ? InteractionResult.CONSUME : InteractionResult.PASS;
        return state.m_60734_().m_6227_(state, this, pos, player, hand, hit);
    }

    // Host: a player right-clicks the held item. Forge's RightClickItem may cancel it; otherwise the item's use runs and
    // the stack it hands back goes into that hand.
    public InteractionResult useItem(ServerPlayer player, InteractionHand hand) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand))) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = player.m_21120_(hand).m_41682_(this, player, hand);
        player.m_21008_(hand, result.m_19095_());
        return result.m_19089_();
    }
}
