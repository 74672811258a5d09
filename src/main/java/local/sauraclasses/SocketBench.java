/*
 * Defines one block class for two benches, chosen by the fusion flag: weapon socketing or stone
 * fusion. Right-clicking opens a SocketMenu for this position on the server, but only if the
 * player passes the workbench and universe checks and the block is not protected. The position and
 * fusion flag go into the open-screen buffer so the client can build the matching menu. The block
 * has a block entity, renders as a model and uses a three-part shape.
 */
package local.sauraclasses;

import local.saura.UniverseManager;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

/** Socketing and stone-fusion workbench block. */
public final class SocketBench extends BaseEntityBlock implements EntityBlock {
  /**
   * Passed into every menu opened here and sent to the client; it also picks the title.
   */
  public final boolean fusion;

  public SocketBench(boolean fusion) {
    super(BlockBehaviour.Properties.m_60926_(Blocks.f_50322_).m_60955_());
    this.fusion = fusion;
  }

  @Override
  public BlockEntity m_142194_(BlockPos position, BlockState state) {
    return new BenchEntity(position, state);
  }

  @Override
  public RenderShape m_7514_(BlockState state) {
    return RenderShape.MODEL;
  }

  /**
   * Coordinates are in sixteenths of a block: a 12x4x12 base, a 6x7x6 column and a top slab
   * spanning the full width and 10 deep.
   */
  @Override
  public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos position,
      CollisionContext context) {
    // Base, column and top slab of the bench.
    return Shapes.m_83124_(
        Block.m_49796_(2.0, 0.0, 2.0, 14.0, 4.0, 14.0),
        Block.m_49796_(5.0, 4.0, 5.0, 11.0, 11.0, 11.0),
        Block.m_49796_(0.0, 11.0, 3.0, 16.0, 16.0, 13.0));
  }

  @Override
  public InteractionResult m_6227_(BlockState state, Level level, BlockPos position, Player player, InteractionHand hand,
      BlockHitResult hit) {
    // The client side and failed checks skip opening, but they still return the result below.
    if (player instanceof ServerPlayer serverPlayer
        && Workbenches.valid(serverPlayer) && UniverseManager.allowed(serverPlayer, true)
        && !UniverseManager.protectedBlock(serverPlayer, position)) {
      NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
          (containerId, inventory, ignored) -> new SocketMenu(containerId, inventory, position, fusion),
          Component.m_237113_(fusion ? "Stone Fusion" : "Weapon Sockets")),
          buffer -> {
            // The buffer holds the position, then the boolean, and the client must read them in
            // that order.
            buffer.m_130064_(position);
            buffer.writeBoolean(fusion);
          });
    }
    // The result depends only on which side runs, not on whether a menu opened.
    return InteractionResult.m_19078_(level.f_46443_);
  }
}
