// Stand-in for Minecraft 1.20.1 (host): BlockHitResult, a hit on a block face (or a miss); face, block and inside flag are not read by anyone, so only the location is kept.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) {
        this(true, location);
    }

    private BlockHitResult(boolean hit, Vec3 location) {
        super(location);
        this.miss = !hit;
    }

    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos) {
        return new BlockHitResult(false, location);
    }

    @Override
    public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
