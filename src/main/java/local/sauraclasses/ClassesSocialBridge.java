/*
 * Decides whether two server players count as allies. Same-team players and a player with themself
 * count first. Otherwise it reads party, clan, friend and block data from the local.lifelevels
 * AdventureData class by reflection. All handles are looked up once, during class loading, and any
 * failure then makes the class unusable.
 */
package local.sauraclasses;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

/** Reflective bridge to LifeLevels social data. */
public final class ClassesSocialBridge {

    /**
     * Handles into the other mod's data. They are resolved together, so either all are set or
     * class loading fails.
     */
    private static final Method GET;
    private static final Field PEOPLE, PARTY, CLAN, FRIENDS, BLOCKED;

    static {
        try {
            Class<?> dataClass = Class.forName("local.lifelevels.AdventureData");
            Class<?> personClass = Class.forName("local.lifelevels.AdventureData$Person");
            GET = dataClass.getDeclaredMethod("get", net.minecraft.server.MinecraftServer.class);
            PEOPLE = dataClass.getDeclaredField("people");
            PARTY = personClass.getDeclaredField("party");
            CLAN = personClass.getDeclaredField("clan");
            FRIENDS = personClass.getDeclaredField("friends");
            BLOCKED = personClass.getDeclaredField("blocked");
            // The handles are made accessible so that private members of the looked-up classes can
            // still be read.
            for (var f : new java.lang.reflect.AccessibleObject[] {GET, PEOPLE, PARTY, CLAN, FRIENDS, BLOCKED}) f.setAccessible(true);
        } catch (Exception e) {
            // Thrown from the static initializer, so the first use of this class fails class
            // initialization.
            throw new IllegalStateException("Saura social integration unavailable", e);
        }
    }

    /**
     * Checks run in order: identity or the team check, missing records, blocks, shared party,
     * shared clan, then mutual friendship. A block in either direction overrides party, clan and
     * friendship.
     */
    public static boolean allies(ServerPlayer a, ServerPlayer b) {
        if (a == b || a.m_7307_(b)) return true; // same team = ally
        try {
            // get is static, so it is invoked with a null receiver and a's server passed in.
            Object data = GET.invoke(null, a.f_8924_);
            Map<?, ?> people = (Map<?, ?>) PEOPLE.get(data);
            Object pa = people.get(a.m_20148_());
            Object pb = people.get(b.m_20148_());
            // A player with no record in the people map is never an ally, except through the team
            // or identity check.
            if (pa == null || pb == null) return false;
            if (((Set<?>) BLOCKED.get(pa)).contains(b.m_20148_())
                    || ((Set<?>) BLOCKED.get(pb)).contains(a.m_20148_())) return false;
            // A null party never matches, even when both players have none; the same holds for
            // clan.
            if (PARTY.get(pa) != null && PARTY.get(pa).equals(PARTY.get(pb))) return true;
            if (CLAN.get(pa) != null && CLAN.get(pa).equals(CLAN.get(pb))) return true;
            // Friendship counts only if each player lists the other; one-way friendship returns
            // false.
            return ((Set<?>) FRIENDS.get(pa)).contains(b.m_20148_())
                    && ((Set<?>) FRIENDS.get(pb)).contains(a.m_20148_());
        } catch (ReflectiveOperationException e) {
            // Reflection failures after loading are rethrown unchecked, so allies never silently
            // returns a default.
            throw new IllegalStateException(e);
        }
    }
}
