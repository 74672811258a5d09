// Stand-in for the maker's Saura mod: SauraEntity, Saura's companion, a friendly mob.
package local.saura;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class SauraEntity extends PathfinderMob {
    public SauraEntity(EntityType<? extends SauraEntity> type, Level level) {
        super(type, level);
    }
}
