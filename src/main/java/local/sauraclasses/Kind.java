/*
 * Defines the fixed set of character classes, each holding a display title, description, RGB
 * colour, a health range, armor, toughness, a list of ore ids and a weapon id. Level-dependent
 * stats are interpolated linearly across levels 1 to 100 through ratio, and at turns a declaration
 * index back into a constant.
 */
package local.sauraclasses;

import java.util.Locale;

public enum Kind {
    PALADIN("Paladin", "Guardian, attraction and area healing", 0xFFE7A1, 12, 40, 30, 18,
            "solarium,lightforge,skyiron,gold", "aegis"),
    ASSASSIN("Shadow Assassin", "Darkness, shroud and parkour", 0xAC78FF, 10, 16, 12, 0,
            "runsinite,shadowsteel,eclipsine,lapis", "daggers"),
    BERSERKER("Berserker", "Low-health rage and soul harvest", 0xFA435D, 14, 28, 22, 0,
            "bloodstone,dragonite,titanium_bloom,netherite", "greataxe"),
    CLERIC("Cleric / Priestess", "Healing, vitality and resurrection", 0x9DE6FF, 12, 24, 20, 8,
            "celestium,lunarite,dreamstone,diamond", "seraph_staff"),
    NECROMANCER("Necromancer", "Raise fallen creatures and command undead", 0x66FF97, 12, 24, 15, 4,
            "voidstone,phantasite,netherstar_ore,ancient_debris", "gravecaller"),
    GUNSLINGER("Battle Mage", "Four elements and the thirteenth shot", 0xFFD15A, 15, 30, 20, 8,
            "aetherium,galactic_ore,chaos_crystal,copper", "elemental_pistol"),
    RANGER("Astral Ranger", "Homing arrows, tracking and precision", 0x87E6BD, 10, 20, 15, 2,
            "starshard,iron", "starfall_bow"),
    DRUID("Grove Druid", "Regeneration, roots and forest companions", 0xA1ED77, 12, 26, 16, 4,
            "terralith,emerald", "grove_staff"),
    ARTIFICER("Cosmic Artificer", "Defensive construct and repair pulse", 0xFBC675, 12, 28, 22, 8,
            "cosmic_metal,orbitalite,copper,iron", "forge_hammer"),
    STORMCALLER("Stormcaller", "Chain lightning and storm control", 0x8ABFFF, 11, 23, 18, 6,
            "nebulite,stormite,infinity_ore,lapis", "storm_trident");

    public final String title; public final String description; public final int color;
    public final double hearts1; public final double hearts100; public final double armor; public final double tough;
    public final String[] ores; public final String weapon;
    /**
     * The comma-separated ore string becomes an array in its written order, so RANGER gets two
     * entries and most others four.
     */
    Kind(String t,String d,int c,double h1,double h100,double a,double tough,String ores,String w){title=t;description=d;color=c;hearts1=h1;hearts100=h100;armor=a;this.tough=tough;this.ores=ores.split(",");weapon=w;}
    public String id(){return name().toLowerCase(Locale.ROOT);}
    // Maps a level clamped to 1..100 onto 0..1
    public double ratio(int l){return (Math.max(1,Math.min(100,l))-1)/99.0;}
    /**
     * PALADIN at level 50 gives ratio 49/99, about 0.495, so 12 + 28 × 0.495 ≈ 25.9 hearts.
     */
    public double hearts(int l){return hearts1+(hearts100-hearts1)*ratio(l);}
    /**
     * Unlike ratio, the level is not clamped here: PALADIN at 100 gives 1.495, and levels below 1
     * give less than 1.
     */
    public double scale(int l){double m=this==PALADIN?.005:this==CLERIC?.007:.003;return 1+m*(l-1);}
    /**
     * NECROMANCER stays at 11 at every level, GUNSLINGER runs from 10 to 22 and all other kinds
     * from 6 to 14.
     */
    public double damage(int l){return this==GUNSLINGER?10+12*ratio(l):this==NECROMANCER?11:6+8*ratio(l);}
    /**
     * Indexes follow declaration order, so reordering the constants changes which kind an index
     * returns.
     */
    public static Kind at(int i){return i<0||i>=values().length?null:values()[i];}
}
