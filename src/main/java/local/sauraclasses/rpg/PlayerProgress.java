/*
 * Keeps one Progression per player UUID in a single SavedData object. The static helpers earn,
 * attribute, learn and bind call m_77762_ on it only when the change succeeds. get builds a
 * player's entry lazily on first access, seeding level and XP from the larger of the
 * LegacyProgression snapshot and the Profiles values. save and read turn one Progression into a
 * tag and back, and load and m_7176_ wrap those tags in the Players list keyed by Id.
 */
package local.sauraclasses.rpg;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import local.lifelevels.LegacyProgression;
import local.sauraclasses.Profiles;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public final class PlayerProgress extends SavedData
{
    private final Map<UUID, Progression> players = new HashMap<>();
    public static int earn(ServerPlayer player, long amount)
    {
        // Returns 0 without touching anything for a non-positive amount or while the Profiles
        // entry has no selection.
        if(amount <= 0L || Profiles.get(player).selected < 0) return 0;
        Progression progress = get(player);
        long oldXp = progress.xp;
        int levels = progress.earn(amount);
        // Both checks are needed: from level 1 with 0 XP, earning exactly 100 levels up and leaves
        // xp at 0, while earning 50 raises xp with levels still 0.
        if(oldXp != progress.xp || levels > 0) data(player).m_77762_();
        return levels;
    }
    /**
     * Calls m_77762_ only when Progression accepts the change; learn and bind below follow the
     * same pattern.
     */
    public static boolean attribute(ServerPlayer player, int attribute)
    {
        if(!get(player).attribute(attribute)) return false;
        data(player).m_77762_();
        return true;
    }
    public static boolean learn(ServerPlayer player, int skill)
    {
        if(!get(player).learn(skill)) return false;
        data(player).m_77762_();
        return true;
    }
    public static boolean bind(ServerPlayer player, int slot, int skill)
    {
        if(!get(player).bind(slot, skill)) return false;
        data(player).m_77762_();
        return true;
    }
    /**
     * The lookup runs again on every call, so all players share one object stored under
     * saura_skill_progression, with load and the constructor given as the ways to produce it.
     */
    public static PlayerProgress data(ServerPlayer player)
    {
        return player.f_8924_.m_129783_().m_8895_().m_164861_(
            PlayerProgress::load, PlayerProgress::new, "saura_skill_progression");
    }
    public static Progression get(ServerPlayer player)
    {
        PlayerProgress data = data(player);
        Progression progress = data.players.get(player.m_20148_());
        if(progress != null) return progress;
        progress = new Progression();
        CompoundTag legacy = LegacyProgression.snapshot(player);
        // Starting level is the highest of 1, the legacy Level and every Profiles level, capped at
        // MAX_LEVEL; legacy 3 with profile levels 2 and 7 gives 7.
        int level = Math.max(1, legacy.m_128451_("Level"));
        for(int lv: Profiles.get(player).levels) level = Math.max(level, lv);
        progress.level = Math.min(Progression.MAX_LEVEL, level);
        // Grants what levelling up from 1 would have given, so level 7 starts with 30 attribute
        // points and 6 skill points.
        progress.attributePoints = 5
            * (progress.level - 1);
        progress.skillPoints = progress.level - 1;
        long xp = Math.max(0L, legacy.m_128454_("Xp"));
        for(int value: Profiles.get(player).xp) xp = Math.max(xp, value);
        // Carried-over XP goes through earn, so a large amount can raise the level further and add
        // more points.
        progress.earn(xp);
        data.players.put(player.m_20148_(), progress);
        data.m_77762_();
        return progress;
    }
    public static CompoundTag save(Progression progress)
    {
        CompoundTag t = new CompoundTag();
        t.m_128405_("Version", 1);
        t.m_128405_("Level", progress.level);
        t.m_128356_("Xp", progress.xp);
        t.m_128405_("AttributePoints", progress.attributePoints);
        t.m_128405_("SkillPoints", progress.skillPoints);
        t.m_128385_("Attributes", progress.attributes);
        t.m_128385_("Ranks", progress.ranks);
        t.m_128385_("Hotbar", progress.hotbar);
        return t;
    }
    public static Progression read(CompoundTag t)
    {
        Progression progress = new Progression();
        // Level is clamped to 1..MAX_LEVEL and XP to below that level's requirement, or to 0 at
        // MAX_LEVEL; level 1 with stored Xp 500 loads with 99.
        progress.level = Math.max(1, Math.min(Progression.MAX_LEVEL, t.m_128451_("Level")));
        progress.xp = progress.level == Progression.MAX_LEVEL ? 0L : Math.max(0L,
            Math.min(Progression.needed(progress.level) - 1L, t.m_128454_("Xp")));
        int[] attributes = t.m_128465_("Attributes");
        int[] ranks = t.m_128465_("Ranks");
        int[] hotbar = t.m_128465_("Hotbar");
        // Point budgets are rebuilt from level rather than read from the tag, and stored values
        // are spent from them in order; at level 3 the budget is 10, so attributes stored as 8 and
        // 5 load as 8 and 2.
        int ap = 5 * (progress.level - 1);
        int sp = progress.level - 1;
        for(int attribute = 0; attribute < Math.min(attributes.length, progress.attributes.length); attribute++)
        {
            progress.attributes[attribute] = Math.max(0,
                Math.min(ap, Math.min(Progression.attributeCap(attribute), attributes[attribute])));
            ap -= progress.attributes[attribute];
        }
        for(int skill = 0; skill < Math.min(ranks.length, progress.ranks.length); skill++)
        {
            int dependency = Progression.prerequisite(skill);
            // The prerequisite has the lower index and is already loaded, so a skill whose chain
            // is broken stays at rank 0.
            if(dependency >= 0 && progress.ranks[dependency] == 0) continue;
            progress.ranks[skill] = Math.max(0, Math.min(sp,
                Math.min(Progression.MAX_RANK, ranks[skill])));
            sp -= progress.ranks[skill];
        }
        progress.attributePoints = ap;
        progress.skillPoints = sp;
        // Slots go through bind, so entries naming an unranked or non-active skill stay -1.
        for(int slot = 0; slot < Math.min(hotbar.length, 12); slot++)
            progress.bind(slot, hotbar[slot]);
        return progress;
    }
    public static PlayerProgress load(CompoundTag t)
    {
        PlayerProgress data = new PlayerProgress();
        // 10 is the compound tag type id
        ListTag players = t.m_128437_("Players", 10);
        for(int i = 0; i < players.size(); i++)
        {
            CompoundTag p = players.m_128728_(i);
            if(p.m_128403_("Id"))
                data.players.put(p.m_128342_("Id"), read(p));
        }
        return data;
    }
    /**
     * Writes each entry as save's tag plus its UUID under Id, the list shape load reads back.
     */
    @Override public CompoundTag m_7176_(CompoundTag t)
    {
        ListTag players = new ListTag();
        this.players.forEach((id, progress) -> {
            CompoundTag p = save(progress);
            p.m_128362_("Id", id);
            players.add(p);
        });
        t.m_128365_("Players", players);
        return t;
    }
}
