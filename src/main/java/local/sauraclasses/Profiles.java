/*
 * Keeps one Profile per player UUID in world saved data under the name "saura_classes", creating a
 * default profile the first time a player is looked up. Class choice goes through select() and
 * resetChoice(), which refuse while the player is downed. On success they dismiss summons of other
 * classes, mark the data changed, reset powers and sync the client, in that order. Profile.save
 * and Profile.load handle one player's tag, and the outer save collects these tags into a
 * "Players" list keyed by UUID. Experience goes either into the per-class xp array or, through
 * earn(), to PlayerProgress, which reports levels gained.
 */
package local.sauraclasses;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import local.saura.DownedManager;
import local.sauraclasses.rpg.PlayerProgress;
import local.sauraclasses.rpg.Progression;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/** Persistent Saura Classes profiles and progression state. */
public final class Profiles extends SavedData {
  /**
   * Keyed by player UUID; entries are added lazily by get(UUID) and by load.
   */
  public final Map<UUID, Profile> players = new HashMap<>();

  public static Profiles data(MinecraftServer server) {
    return server.m_129783_().m_8895_().m_164861_(Profiles::load, Profiles::new, "saura_classes");
  }

  public Profile get(UUID id) {
    // Creating a profile makes the same call dirty() makes, so a fresh default profile is written
    // on the next save.
    return players.computeIfAbsent(id, ignored -> {
      m_77762_();
      return new Profile();
    });
  }

  public static Profile get(ServerPlayer player) {
    return data(player.f_8924_).get(player.m_20148_());
  }

  public static void dirty(ServerPlayer player) {
    data(player.f_8924_).m_77762_();
  }

  /**
   * Adds each player's UUID to that player's profile tag so load can rebuild the map; load skips
   * entries without a UUID.
   */
  @Override
  public CompoundTag m_7176_(CompoundTag tag) {
    ListTag list = new ListTag();
    for (Map.Entry<UUID, Profile> entry : players.entrySet()) {
      CompoundTag player = entry.getValue().save();
      player.m_128362_("UUID", entry.getKey());
      list.add(player);
    }
    tag.m_128365_("Players", list);
    return tag;
  }

  public static Profiles load(CompoundTag tag) {
    Profiles data = new Profiles();
    // Type 10 restricts the list to compound tags.
    ListTag list = tag.m_128437_("Players", 10);
    for (int i = 0; i < list.size(); i++) {
      CompoundTag entry = list.m_128728_(i);
      if (entry.m_128403_("UUID")) {
        data.players.put(entry.m_128342_("UUID"), Profile.load(entry));
      }
    }
    return data;
  }

  /**
   * Re-selecting the current class succeeds without changes. The first pick from -1 costs nothing,
   * but switching from an existing class needs free set and an unused freeSwitch, which is then
   * spent, so each profile gets one free change.
   */
  public static boolean select(ServerPlayer player, int kind, boolean free) {
    Kind selected = Kind.at(kind);
    if (selected == null || DownedManager.isDowned(player)) {
      return false;
    }
    Profile profile = get(player);
    if (profile.selected == kind) {
      return true;
    }
    if (profile.selected >= 0) {
      if (!free || !profile.freeSwitch) {
        return false;
      }
      profile.freeSwitch = false;
    }
    profile.selected = kind;
    Summons.dismissOtherClasses(player, kind);
    dirty(player);
    Powers.reset(player);
    Net.sync(player, true);
    return true;
  }

  public static boolean resetChoice(ServerPlayer player) {
    // Returns false when no class is chosen; freeSwitch is not restored by a reset.
    if (get(player).selected < 0 || DownedManager.isDowned(player)) {
      return false;
    }
    get(player).selected = -1;
    Summons.dismissOtherClasses(player, -1);
    dirty(player);
    Powers.reset(player);
    Net.sync(player, true);
    return true;
  }

  public static int cost(int level) {
    return (int) Progression.needed(level);
  }

  public static void legacyEarn(ServerPlayer player, int amount) {
    Profile profile = get(player);
    // Stops once the selected class reaches level 100. The sum is done in long and clamped, so xp
    // 2147483000 plus 1000 stays at Integer.MAX_VALUE instead of wrapping negative.
    if (profile.selected < 0 || amount <= 0 || profile.levels[profile.selected] >= 100) {
      return;
    }
    profile.xp[profile.selected] = (int) Math.min(Integer.MAX_VALUE, (long) profile.xp[profile.selected] + amount);
    dirty(player);
  }

  public static boolean upgrade(ServerPlayer player) {
    return false;
  }

  /**
   * Each array has one slot per class index 0 to 9, and selected is -1 when no class is chosen.
   */
  public static final class Profile {
    public int selected = -1;
    public boolean freeSwitch = true;
    public boolean codex;
    public final int[] levels = new int[10];
    public final int[] xp = new int[10];
    public final boolean[] owned = new boolean[10];
    public final boolean[] quest = new boolean[10];

    /**
     * Every class starts at level 1 and owned.
     */
    public Profile() {
      Arrays.fill(levels, 1);
      Arrays.fill(owned, true);
    }

    public CompoundTag save() {
      CompoundTag tag = new CompoundTag();
      tag.m_128405_("Selected", selected);
      tag.m_128379_("FreeSwitch", freeSwitch);
      tag.m_128379_("Codex", codex);
      tag.m_128385_("Levels", levels);
      tag.m_128385_("XP", xp);
      for (int i = 0; i < 10; i++) {
        tag.m_128379_("Owned" + i, owned[i]);
        tag.m_128379_("Quest" + i, quest[i]);
      }
      return tag;
    }

    public static Profile load(CompoundTag tag) {
      Profile profile = new Profile();
      profile.selected = tag.m_128441_("Selected") ? tag.m_128451_("Selected") : -1;
      profile.codex = tag.m_128471_("Codex");
      // A tag without the FreeSwitch key counts as true.
      profile.freeSwitch = !tag.m_128441_("FreeSwitch") || tag.m_128471_("FreeSwitch");
      int[] stored = tag.m_128465_("Levels");
      int[] storedXp = tag.m_128465_("XP");
      for (int i = 0; i < 10; i++) {
        // Levels are clamped to 1..100 and xp to at least 0, and short arrays fill the rest with
        // defaults; stored levels {0, 250} give 1 and 100, then 1 for every later class.
        profile.levels[i] = Math.max(1, Math.min(100, i < stored.length ? stored[i] : 1));
        profile.xp[i] = Math.max(0, i < storedXp.length ? storedXp[i] : 0);
        // owned is set true whatever Owned keys were saved.
        profile.owned[i] = true;
        profile.quest[i] = tag.m_128471_("Quest" + i);
      }
      // A stored selection outside 0..9 falls back to no class.
      if (profile.selected < 0 || profile.selected >= 10 || !profile.owned[profile.selected]) {
        profile.selected = -1;
      }
      return profile;
    }
  }

  /**
   * Each level gained is reported as 5 attribute and 1 skill point, so 2 levels prints +10 and +2.
   * Stats and sync run only when at least one level was gained.
   */
  public static void earn(ServerPlayer player, int amount) {
    int levels = PlayerProgress.earn(player, amount);
    if (levels > 0) {
      Powers.stats(player);
      Net.sync(player, false);
      Powers.message(player, "Level " + PlayerProgress.get(player).level + " | +"
          + 5 * levels + " attribute points, +" + levels + " skill points");
    }
  }
}
