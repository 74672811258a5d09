/*
 * Keeps a few temporary block-light sources near the local player and feeds them into the client's
 * block light. tick gathers candidates from ClassEffects, EvolutionVisuals and nearby players
 * wearing ClassArmor, keeps the nearest, and hands them to publish, which swaps the volatile map
 * and requests rechecks; emission reads that map when light is computed.
 */
package local.sauraclasses.client;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import local.sauraclasses.ClassArmor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.LightLayer;

public final class TemporaryLights {
  private static volatile Long2IntOpenHashMap sources = new Long2IntOpenHashMap();
  private static ClientLevel world;
  private static long last = -1L;

  public static int sourceCount() { return sources.size(); }

  public static void tick() {
    Minecraft client = Minecraft.m_91087_();
    if (client.f_91073_ == null || client.f_91074_ == null) { clear(); return; }
    // A new level gets a fresh, unpublished map, and last resets so the next lines recompute at
    // once.
    if (world != client.f_91073_) { sources = new Long2IntOpenHashMap(); world = client.f_91073_; last = -1L; }
    long time = world.m_46467_();
    // Recompute at most every 4 game ticks
    if (last >= 0 && time - last < 4) return;
    last = time;
    List<Source> candidates = new ArrayList<>();
    ClassEffects.collectLights(candidates, time);
    EvolutionVisuals.lights(candidates, time);
    for (AbstractClientPlayer other : world.m_6907_()) {
      if (other.m_20145_() || other.m_20280_(client.f_91074_) > 576) continue;
      int armor = 0;
      for (EquipmentSlot slot : new EquipmentSlot[] { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET })
        if (other.m_6844_(slot).m_41720_() instanceof ClassArmor) armor++;
      // Light is 5 plus the ClassArmor pieces worn, so 1 to 4 pieces give 6 to 9.
      if (armor > 0) candidates.add(new Source(other.m_20183_().m_7494_(), 5 + armor));
    }
    candidates.removeIf(source -> source.pos.m_123331_(client.f_91074_.m_20183_()) > 576 || !world.m_46805_(source.pos));
    candidates.sort(Comparator.comparingDouble(source -> source.pos.m_123331_(client.f_91074_.m_20183_())));
    // Keep at most 8 distinct positions, nearest first, with light capped at 12
    Long2IntOpenHashMap next = new Long2IntOpenHashMap();
    for (Source source : candidates) {
      long key = source.pos.m_121878_();
      // Candidates are sorted nearest first, so after 8 keys only kept positions may still rise;
      // an absent key reads 0, so sources of 7 and 15 at one spot store 12.
      if (next.size() >= 8 && !next.containsKey(key)) continue;
      next.put(key, Math.max(next.get(key), Math.min(12, source.light)));
    }
    publish(next);
  }

  // Swaps in the new map and asks the light engine to recheck every position whose value changed
  private static void publish(Long2IntOpenHashMap next) {
    Long2IntOpenHashMap previous = sources;
    if (previous.equals(next)) return;
    sources = next;
    if (world == null) return;
    // The union also catches removed positions, which read 0 from next.
    var changed = new LongOpenHashSet(previous.keySet());
    changed.addAll(next.keySet());
    for (long key : changed)
      if (previous.get(key) != next.get(key))
        world.m_7726_().m_7827_().m_7174_(BlockPos.m_122022_(key));
  }

  // Raises the block-light emission at tracked positions for the client's block light layer
  public static int emission(Object engine, long pos, int vanilla) {
    // One read of the volatile field keeps this call on one map even if tick swaps it; untracked
    // positions read 0, which leaves vanilla.
    Long2IntOpenHashMap map = sources;
    if (map.isEmpty()) return vanilla;
    Minecraft client = Minecraft.m_91087_();
    return client.f_91073_ != null && engine == client.f_91073_.m_7726_().m_7827_().m_75814_(LightLayer.BLOCK) ? Math.max(vanilla, map.get(pos)) : vanilla;
  }

  public static void clear() {
    // If the tracked level is still current, publishing an empty map makes the engine recheck
    // every lit position.
    if (world != null && Minecraft.m_91087_().f_91073_ == world) publish(new Long2IntOpenHashMap());
    else sources = new Long2IntOpenHashMap();
    world = null; last = -1L;
  }
  public record Source(BlockPos pos, int light) {}
}
