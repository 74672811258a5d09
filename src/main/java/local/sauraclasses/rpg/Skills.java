/*
 * Holds the fixed display data for a skill tree of ten branches with ten skills each, stored as
 * parallel lookup tables. A skill id indexes NAMES and DETAILS, and a branch index indexes
 * BRANCHES and COLORS. description is the only logic: it joins a skill's detail text with a usage
 * sentence chosen by Progression.active and a fixed rank note.
 */
package local.sauraclasses.rpg;

/**
 * The tables are plain public arrays, so a skill id must stay within their bounds and keep the
 * same position in NAMES and DETAILS.
 */
public final class Skills {

    /** Full description: original skill text plus usage and progression information. */
    public static String description(int id) {
        // An id outside 0 to DETAILS.length - 1 throws ArrayIndexOutOfBoundsException here, before
        // Progression is consulted.
        String detail = DETAILS[id];
        // Progression.active picks one of the two usage sentences. For id 0 with an active result,
        // the text is "Launch an explosive fire projectile. Active: drag a learned skill to a
        // spell slot. Each rank improves its effect. Maximum rank 5.", with single spaces joining
        // the three parts.
        return detail + " " + (Progression.active(id) ? "Active: drag a learned skill to a spell slot."
                : "Passive: always works while learned.") + " Each rank improves its effect. Maximum rank 5.";
    }

    /**
     * Branch names in tree order. NAMES and DETAILS list their skills in blocks of ten following
     * this order, so ids 0 to 9 are the Fire skills and ids 90 to 99 are the Arcane skills.
     */
    public static final String[] BRANCHES = {"Fire","Ice & Water","Storm & Wind","Holy & Healing","Protection","Berserker","Shadow","Nature","Necromancy","Arcane"};

    /**
     * One colour per branch, in the same order as BRANCHES. Each value holds only red, green and
     * blue bytes and has no alpha byte.
     */
    public static final int[] COLORS = {
        0xFF8040,0x80DFFF,0xC6A1FF,0xFFE2A2,
        0x85BAFF,0xFF6570,0xB48AEB,0x89E67C,
        0x6BE6BE,0xEAB0FF
    };

    /**
     * Display names indexed by skill id, ten per branch. For example, id 24 is "Skyfall", id 53 is
     * "Leaping Execution" and id 80 is "Soul Drain", which are the ids TimedSkills treats
     * specially.
     */
    public static final String[] NAMES = {"Fireball","Flamethrower","Meteor Strike","Blazing Charge","Flame Wall","Living Flame","Kindling","Phoenix Heart","Ember Armor","Wildfire","Ice Spear","Frost Nova","Tidal Wave","Frozen Prison","Water Sphere","Frostbite","Icebreaker","Flowing Recovery","Winter Mantle","Amphibious","Chain Lightning","Thunder Lance","Cyclone","Windstep","Skyfall","Static Charge","Storm Halo","Tailwind","Featherfall","Eye of the Storm","Healing Light","Sanctuary","Cleanse","Radiant Bolt","Revive","Renewal","Healing Presence","Overflowing Grace","Merciful Strikes","Last Blessing","Magic Shield","Guardian's Challenge","Shield Bash","Aegis Dome","Intercept","Iron Constitution","Reinforced Armor","Unyielding","Thorned Guard","Protector's Oath","Cleave","Whirlwind","Earthshatter","Leaping Execution","Battle Cry","Battle Fury","Bloodlust","Giant Slayer","Weapon Mastery","Pain into Power","Shadowstep","Smoke Veil","Phantom Slash","Night Daggers","Decoy","Backstab","Predator's Patience","Evasive Instinct","Dark Siphon","Assassin's Momentum","Grasping Roots","Venom Volley","Spirit Wolf","Briar Garden","Nature's Offering","Toxic Blood","Deep Roots","Pack Bond","Lingering Venom","Harvest Vitality","Soul Drain","Bone Guard","Grave Hands","Doom Mark","Soul Detonation","Soul Collector","Death Ward","Withering Presence","Undying Servants","Shared Hunger","Arcane Barrage","Gravity Well","Astral Gate","Piercing Shot","Starfall","Arcane Reservoir","Spell Echo","Sharpshooter","Elemental Harmony","Cosmic Attunement"};

    /**
     * Short effect text at the same indices as NAMES. description reads this array directly, so an
     * entry added to one array but not the other shifts every later skill.
     */
    public static final String[] DETAILS = {"Launch an explosive fire projectile.","Channel a cone of flame.","Call a meteor onto the aimed ground.","Dash forward with a burning wake.","Raise a curved wall of magical fire.","Periodically burn nearby enemies.","Repeated hits can ignite your target.","Survive a fatal hit; long recovery time.","Resist fire and burn melee attackers.","Burning enemies spread flames when killed.","Pierce enemies with a slowing ice spear.","Root nearby enemies in frost.","Push enemies with a sweeping water wave.","Freeze a target; bosses are slowed.","Shield yourself or an ally with water.","Hits apply stacking movement slow.","Deal extra damage to chilled enemies.","Recover health while in water.","Chill attackers and reduce their damage.","Swim faster and breathe underwater.","Lightning jumps between nearby targets.","Fire a piercing lightning lance.","Send a moving cyclone that gathers enemies.","Dash in your look direction, even in air.","Leap and dive into a thunderous impact.","Movement charges your next attack.","Periodically arc lightning at enemies.","Gain speed after casting.","Reduce fall damage.","Resist knockback while channeling.","Heal the ally you aim at, or yourself.","Place a circle that heals allies over time.","Remove harmful effects from an ally or yourself.","A light bolt heals allies and hurts enemies.","Channel beside a downed ally to revive them.","Recover health after avoiding damage.","Periodically heal nearby allies.","Turn excess healing into a limited shield.","Weapon hits heal the most injured nearby ally.","Shield a critically injured ally; has a cooldown.","Block incoming frontal damage with a magic shield.","Force nearby enemies to target you.","Dash and bash enemies in a broad frontal area.","Create a protective dome for allies.","Dash to an ally and absorb damage.","Increase maximum health.","Increase armor protection.","Resist knockback and movement impairment.","Reflect part of melee damage.","Gain defense when a nearby ally is hurt.","Sweep your weapon through a wide arc.","Spin through nearby enemies with repeated hits.","Send a ground shockwave forward.","Leap onto your target with a heavy strike.","Strengthen allies and stagger enemies.","Consecutive hits build a capped damage bonus.","Kills heal you and briefly speed attacks.","Deal extra damage to high-health targets.","Improve weapon and weapon-skill damage.","Gain capped bonus damage at low health.","Teleport safely behind a visible target.","Conceal yourself and nearby allies in smoke.","Dash through enemies and slash them.","Throw a separated fan of shadow daggers.","Create a temporary distracting double.","Deal more damage from behind.","Deal more damage to unaware enemies.","Sometimes dodge a hit; has a cooldown.","Shadow attacks restore casting energy.","Kills grant speed and shorten mobility cooldowns.","Root enemies in an area.","Shoot a fan of poisonous thorns.","Summon a temporary spirit wolf.","Create a slowing, damaging briar patch.","Consume food to heal and regenerate.","Melee attackers may be poisoned.","Standing still improves recovery and stability.","Strengthen your summoned allies.","Increase poison strength and duration.","Harvesting mature crops grants recovery, with a cooldown.","Drain health from a visible target over time.","Summon temporary skeleton defenders.","Grasp and damage enemies from below.","Mark a target for a delayed damage burst.","Spend collected souls in a radial blast.","Collect a capped supply of souls from kills.","A large hit grants brief resistance, with a cooldown.","Reduce healing received by nearby enemies.","Undead summons gain health and duration.","Undead summon damage heals you.","Launch spreading, converging arcane missiles.","Create a damaging gravity well.","Blink to a safe visible location.","Fire a piercing ranged attack.","Call several star impacts into an area.","Increase maximum casting energy.","Sometimes repeat a weaker instant offensive spell; echoes cannot echo.","Improve aimed ranged damage.","Alternating elements builds a capped damage bonus.","Casting energy charges a stronger spell."};
}
