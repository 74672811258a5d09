/*
 * Finds enemy mobs along a segment from the raised origin to 2.5 blocks ahead of the player. Each
 * mob must pass path, facing and line-of-sight checks before it is damaged and knocked along the
 * bash direction. Returns how many mobs were hit.
 */
package local.sauraclasses;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Shield impact that strikes enemies along a short horizontal path in front of the player. */
public final class ShieldBash {
  public static int hit(ServerPlayer player, Vec3 origin, Vec3 look, float damage, float range) {
    // Flattens the look to the horizontal plane; a near-vertical look leaves almost nothing, so
    // the direction falls back to +Z.
    Vec3 horizontal = new Vec3(look.f_82479_, 0.0, look.f_82481_).m_82541_();
    if (horizontal.m_82556_() < 0.01) {
      horizontal = new Vec3(0.0, 0.0, 1.0);
    }
    Vec3 start = origin.m_82520_(0.0, 0.9, 0.0);
    // end is measured from the player's position, not from origin, so the segment need not start
    // where the player stands.
    Vec3 end = player.m_20182_().m_82520_(0.0, 0.9, 0.0).m_82549_(horizontal.m_82490_(2.5));
    // Widening is 0.65 of range, kept within 0.85..2.0: range 2 gives 1.3 and range 5 gives 2.0.
    double footprint = Math.min(2.0, Math.max(0.85, range * 0.65));
    int struck = 0;
    for (Mob mob : player.m_9236_().m_6443_(Mob.class,
        new AABB(start, end).m_82377_(footprint, 1.1, footprint), target -> Powers.enemy(player, target))) {
      AABB box = mob.m_20191_().m_82377_(footprint, 1.0, footprint);
      // The mob's box, inflated by the footprint, must contain start or be crossed by the segment.
      if (!box.m_82390_(start) && box.m_82371_(start, end).isEmpty()) {
        continue;
      }
      // Skips mobs whose center lies behind origin along the bash direction, with 0.10 of slack.
      if (mob.m_20191_().m_82399_().m_82546_(origin).m_82526_(horizontal) < -0.10) {
        continue;
      }
      // Require a clear line from the eyes to the nearest point of the target.
      Vec3 eyes = player.m_146892_();
      AABB mobBox = mob.m_20191_();
      Vec3 closest = new Vec3(Mth.m_14008_(eyes.f_82479_, mobBox.f_82288_, mobBox.f_82291_),
          Mth.m_14008_(eyes.f_82480_, mobBox.f_82289_, mobBox.f_82292_),
          Mth.m_14008_(eyes.f_82481_, mobBox.f_82290_, mobBox.f_82293_));
      // If the clip ends more than 0.10 short of the closest point, something blocks the view.
      if (Evolution.clip(player, eyes, closest).m_82554_(closest) > 0.10) {
        continue;
      }
      if (Powers.hit(player, mob, damage)) {
        struck++;
        // Knockback of strength 0.35, with the direction components passed negated.
        mob.m_147240_(0.35, -horizontal.f_82479_, -horizontal.f_82481_);
      }
    }
    return struck;
  }
}
