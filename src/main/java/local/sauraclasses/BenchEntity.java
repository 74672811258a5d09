/*
 * Block entity with no fields or logic of its own; each instance takes its type from
 * ClassesMod.BENCH_ENTITY when constructed.
 */
package local.sauraclasses;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class BenchEntity extends BlockEntity { public BenchEntity(BlockPos pos, BlockState state){ super(ClassesMod.BENCH_ENTITY.get(), pos, state); } }
