// Stand-in for Minecraft 1.20.1 (host): GoalSelector - by priority, a goal starts when it can be used and no running goal of equal or better priority holds one of its flags; it stops when it can no longer continue.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Entry> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void m_25373_() {
        for (Entry e : goals) {
            if (e.running && !e.goal.m_8045_()) stop(e);
        }
        for (Entry e : goals) {
            if (e.running || !canReplace(e) || !e.goal.m_8036_()) continue;
            for (Entry other : goals)
                if (other.running && other.priority > e.priority && !Collections.disjoint(other.goal.m_7684_(), e.goal.m_7684_())) stop(other);
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : goals) if (e.running) e.goal.m_8037_();
    }

    private boolean canReplace(Entry e) {
        for (Entry other : goals)
            if (other.running && other.priority <= e.priority && !Collections.disjoint(other.goal.m_7684_(), e.goal.m_7684_())) return false;
        return true;
    }

    private static void stop(Entry e) {
        e.running = false;
        e.goal.m_8041_();
    }
}
