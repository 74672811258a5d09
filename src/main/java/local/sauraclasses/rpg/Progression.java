/*
 * Holds one character's level, XP, spendable points, attributes, skill ranks and a 12-slot skill
 * hotbar, with the rules for changing them. earn turns XP into levels along the needed curve,
 * granting five attribute points and one skill point per level. attribute and learn spend those
 * points one at a time, and bind puts a ranked active skill in a slot. Each mutator rejects
 * out-of-range or unaffordable input by returning false or 0 and leaves the state unchanged.
 */
package local.sauraclasses.rpg;

import java.util.Arrays;

public final class Progression
{
    public static final int MAX_LEVEL = 1000;
    public static final int ATTRIBUTE_COUNT = 6;
    public static final int SKILL_COUNT = 100;
    public static final int MAX_RANK = 5;
    public enum Attribute
    {
        STRENGTH, INTELLIGENCE, VITALITY, DEXTERITY, WISDOM, CHARM
    }
    public int level = 1;
    public int attributePoints;
    public int skillPoints;
    public long xp;
    public final int[] attributes = new int[ATTRIBUTE_COUNT];
    public final int[] ranks = new int[SKILL_COUNT];
    public final int[] hotbar = new int[12];
    public Progression()
    {
        // -1 marks an empty slot and is also the value bind accepts for clearing one.
        Arrays.fill(this.hotbar, -1);
    }
    public static long needed(int level)
    {
        long current = Math.max(1, Math.min(MAX_LEVEL, level));
        // Level is clamped first; level 1 needs 100 and level 11 needs 100 + 200 + 10 = 310.
        return 100L + 20L * (current - 1L) + (current - 1L) * (current - 1L) / 10L;
    }
    public int earn(long amount)
    {
        if(amount <= 0L || this.level >= MAX_LEVEL) return 0;
        // Capping both the amount and the total keeps the addition from overflowing long.
        this.xp = Math.min(Long.MAX_VALUE / 2L, this.xp + Math.min(Long.MAX_VALUE / 4L, amount));
        int old = this.level;
        while(this.level < MAX_LEVEL && this.xp >= needed(this.level))
        {
            this.xp -= needed(this.level);
            this.level++;
            this.attributePoints += 5;
            this.skillPoints++;
        }
        if(this.level == MAX_LEVEL) this.xp = 0L;
        return this.level - old;
    }
    public static int attributeCap(int attribute)
    {
        return attribute == 5 ? 100 : MAX_LEVEL; // Charm is capped lower than the other attributes.
    }
    public boolean attribute(int attribute)
    {
        if(attribute < 0 || attribute >= ATTRIBUTE_COUNT || this.attributePoints <= 0
            || this.attributes[attribute] >= attributeCap(attribute)) return false;
        this.attributes[attribute]++;
        this.attributePoints--;
        return true;
    }
    public static int prerequisite(int skill)
    {
        if(skill < 0 || skill >= SKILL_COUNT) return -2;
        // Skills form chains of five: 0, 5, 10 and so on have none (-1), every other skill needs
        // the one before it, and -2 marks an invalid index.
        return skill % 5 == 0 ? -1 : skill - 1;
    }
    public static boolean active(int skill)
    {
        // Only the first five of each block of ten, such as 10 to 14, count as active.
        return skill >= 0 && skill < SKILL_COUNT && skill % 10 < 5;
    }
    public boolean learn(int skill)
    {
        if(skill < 0 || skill >= SKILL_COUNT || this.skillPoints <= 0
            || this.ranks[skill] >= MAX_RANK) return false;
        int dependency = prerequisite(skill);
        if(dependency >= 0 && this.ranks[dependency] == 0) return false;
        this.ranks[skill]++;
        this.skillPoints--;
        return true;
    }
    public boolean bind(int slot, int skill)
    {
        if(slot < 0 || slot >= 12 || (skill != -1 && (!active(skill)
            || this.ranks[skill] <= 0))) return false;
        this.hotbar[slot] = skill;
        return true;
    }
}
