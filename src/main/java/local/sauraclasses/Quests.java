/*
 * Lets a player with a chosen class trade 8 of each material listed for that class for a one-time
 * quest flag and 150 experience. Items are counted and taken from both the vanilla inventory and
 * the player's expanded storage. claim checks every material before removing any, so a failed
 * check leaves both untouched. give routes a stack through pickup routing and hands any remainder
 * to the player.
 */
package local.sauraclasses;

import local.saura.ExpandedData;
import local.saura.HotbarPages;
import local.saura.PickupRouting;
import local.saura.SauraStorage;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Server-authoritative Saura material quest and reward delivery. */
public final class Quests {
  public static boolean claim(ServerPlayer player) {
    Profiles.Profile profile = Profiles.get(player);
    // The quest flag is kept per class index, so each class can be claimed once.
    if (profile.selected < 0 || profile.quest[profile.selected]) {
      return false;
    }
    Kind kind = Kind.at(profile.selected);
    for (String ore : kind.ores) {
      // Returns before any removal, so nothing is taken when one material is short.
      if (count(player, ClassesMod.material(ore)) < 8) {
        player.m_5661_(Component.m_237113_("Collect 8 of each assigned material first."), false);
        return false;
      }
    }
    for (String ore : kind.ores) {
      remove(player, ClassesMod.material(ore), 8);
    }
    profile.quest[profile.selected] = true;
    Profiles.dirty(player);
    Profiles.earn(player, 150);
    Net.sync(player, false);
    return true;
  }

  public static int count(ServerPlayer player, Item item) {
    int total = 0;
    for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
      if (player.m_150109_().m_8020_(slot).m_150930_(item)) {
        total += player.m_150109_().m_8020_(slot).m_41613_();
      }
    }
    // Stacks in the expanded storage count toward the 8 as well.
    SauraStorage storage = ExpandedData.get(player).player(player);
    for (int slot = 0; slot < ExpandedData.SLOTS; slot++) {
      if (storage.m_8020_(slot).m_150930_(item)) {
        total += storage.m_8020_(slot).m_41613_();
      }
    }
    return total;
  }

  public static void remove(ServerPlayer player, Item item, int amount) {
    // Takes from the inventory first, then from storage, until amount reaches zero. Storage is
    // marked changed for each slot it touches, and the inventory once at the end.
    for (int slot = 0; slot < player.m_150109_().m_6643_() && amount > 0; slot++) {
      ItemStack stack = player.m_150109_().m_8020_(slot);
      if (stack.m_150930_(item)) {
        int taken = Math.min(amount, stack.m_41613_());
        stack.m_41774_(taken);
        amount -= taken;
      }
    }
    SauraStorage storage = ExpandedData.get(player).player(player);
    for (int slot = 0; slot < ExpandedData.SLOTS && amount > 0; slot++) {
      ItemStack stack = storage.m_8020_(slot);
      if (stack.m_150930_(item)) {
        int taken = Math.min(amount, stack.m_41613_());
        stack.m_41774_(taken);
        amount -= taken;
        storage.m_6596_();
      }
    }
    player.m_150109_().m_6596_();
  }

  public static void give(ServerPlayer player, ItemStack stack) {
    PickupRouting.add(player, stack);
    // Whatever routing could not place is left in stack and handed to the player's drop call.
    if (!stack.m_41619_()) {
      player.m_36176_(stack, false);
    }
    // Pushes changes of the player's current menu, then resyncs hotbar pages.
    player.f_36096_.m_38946_();
    HotbarPages.sync(player);
  }
}
