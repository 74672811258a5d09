/*
 * Looks up DownedManager's private static revive(ServerPlayer, Entity) once at class load, calls
 * it reflectively, and then sets the revived player's health to a fraction of maximum.
 */
package local.sauraclasses;

import java.lang.reflect.Method;

import local.saura.DownedManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Reflective access to Saura's private revival operation. */
public final class SauraRescue {
  private static final Method REVIVE;

  static {
    try {
      REVIVE = DownedManager.class.getDeclaredMethod("revive", ServerPlayer.class, Entity.class);
      REVIVE.setAccessible(true);
    } catch (Exception exception) {
      // A failed lookup makes class initialization fail, so the first use of this class throws
      // instead of reviving.
      throw new IllegalStateException("Saura 0.7.15 revive API unavailable", exception);
    }
  }

  public static void revive(ServerPlayer player, Entity rescuer, float healthFraction) {
    try {
      // The null receiver works because the looked-up method is static.
      REVIVE.invoke(null, player, rescuer);
      // Health becomes max health times the fraction, at least 1: max 20 with 0.25 gives 5, and
      // 0.0 gives 1.
      player.m_21153_(Math.max(1.0F, player.m_21233_() * healthFraction));
    } catch (Exception exception) {
      throw new IllegalStateException(exception);
    }
  }
}
