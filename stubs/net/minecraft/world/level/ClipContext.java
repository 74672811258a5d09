// Stand-in for Minecraft 1.20.1 (host): a ray for Level.clip and which block shape it tests.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    public enum Block { COLLIDER, OUTLINE }

    public enum Fluid { NONE }

    final Vec3 from, to;
    private final Block block;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
    }

    public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) {
        // Shapes here do not depend on who looks, so the empty context serves every entity.
        CollisionContext context = CollisionContext.m_82749_();
        return block == Block.COLLIDER ? state.m_60742_(level, pos, context) : state.m_60651_(level, pos, context);
    }
}
