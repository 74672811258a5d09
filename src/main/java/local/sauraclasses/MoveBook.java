/*
 * Builds a character's move for a given kind and level from fixed per-kind tables, and works out
 * where spread items and spectral copies are placed around the caster. tier turns a level into a
 * column from 0 to 10, and kind.ordinal() picks the row in four parallel tables that give the
 * move's name, text, form and motion. get then works out the Move's numbers from the tier, with a
 * few kind-specific cases. offset returns a position relative to the caster, while copyPosition
 * returns an absolute world point. The tables are only read, never written.
 */
package local.sauraclasses;

import net.minecraft.world.phys.Vec3;

/**
 * Static helper holder; every member is static and the class cannot be subclassed.
 */
public final class MoveBook {
    public enum Form { BOLT, FAN, ORB, BEAM, SLASH, SLAM, CHAIN, RAIN, ROOT, CHARGE, SUMMON }
    public enum Motion { STAND, STEP, SLIDE, DASH, BLINK, JUMP, HOVER, SPIN }

    /**
     * Immutable result of get: the text and the two enums come from the tables, and the int and
     * float fields are worked out in get.
     */
    public record Move(String name, String description, Form form, Motion motion,
                       int shots, int copies, int pulses, int charge, int duration,
                       int cooldown, float radius) {
    }

    /**
     * Ten rows, one per Kind ordinal, each with eleven entries for tiers 0 to 10; Kind's ordinal
     * must stay below 10 or get throws ArrayIndexOutOfBoundsException.
     */
    private static final String[][] NAMES = {
        {"Radiant Bash", "Shield Rush", "Threefold Crescent", "Sunfall Slam", "Golden Vanguard",
         "Shieldwall Counter", "Orbiting Aegis", "Heavenly Bulwark", "Cross of Judgment",
         "Sovereign Blade", "Sovereign's Judgment"},
        {"Violet Cut", "Twin Fang", "Shadow Slide", "Blinking Edge", "Threefold Ambush",
         "Nightfall Daggers", "Phantom Rush", "Midnight Circle", "Rising Darkness",
         "Eclipse Execution", "Midnight Execution"},
        {"Blood Cleave", "Raging Shoulder", "Crimson Cyclone", "Earthsplitter", "Echoes of Rage",
         "Falling Fury", "Threefold Ruin", "Titan's Axe", "Red Stampede",
         "Cataclysm Descent", "Worldbreaker's Fury"},
        {"Holy Spark", "Twin Blessing", "Seraph Volley", "Trinity Orbs", "Sacred Trinity",
         "Ascending Prayer", "Fivefold Sanctuary", "Heaven's Descent", "Seraphic Convergence",
         "Celestial Choir", "Dawn of the Seraph"},
        {"Wandering Soul", "Twin Wraith", "Skull Procession", "Grasp of the Grave",
         "Threefold Haunting", "Soul Spiral", "Forgotten Legion", "Falling Spirits",
         "Gates of the Dead", "Reaper's Sweep", "Procession of the Forgotten"},
        {"Elemental Shot", "Twin Elements", "Fourfold Volley", "Elemental Spheres",
         "Arcane Crossfire", "Skyfire Retreat", "Elemental Array", "Twisting Convergence",
         "Aerial Battery", "Prismatic Detonation", "Elemental Supernova"},
        {"Star Arrow", "Twin Stars", "Astral Fan", "Sidereal Lance", "Threefold Hunt",
         "Skyward Volley", "Marked Starfall", "Celestial Longbow", "Elevated Crossfire",
         "Constellation Rain", "Falling Constellation"},
        {"Thorn Spark", "Twisting Vines", "Binding Roots", "Blooming Seeds", "Grove Trinity",
         "Petal Ascent", "Spirit Pack", "Ancient Canopy", "Wild Procession",
         "Life's Radiance", "Heart of the Eternal Grove"},
        {"Forge Pulse", "Hammer Resonance", "Triad Devices", "Powered Impact",
         "Holographic Battery", "Thruster Descent", "Gravity Assembly", "Astral Exosuit",
         "Orbital Convergence", "Titan's Hammer", "Astral Forge Engine"},
        {"Storm Spark", "Forked Thunder", "Lightning Fan", "Thunderstep", "Storm Trinity",
         "Thunder Ascent", "Tempest Vortex", "Eye of the Storm", "Threefold Thunder",
         "Heart of the Storm", "Crown of the Tempest"}
    };

    /**
     * Parallel to NAMES: the text at [k][t] describes the move named at the same place, so a row
     * or column change must be made in NAMES, DETAILS, FORMS and MOTIONS together.
     */
    private static final String[][] DETAILS = {
        {"Step forward and bash with a golden impact.", "Shield-first dash ends in a radiant burst.", "An upward swing releases three spaced crescents.", "Jump and slam, sending a circular shockwave.", "Two knight images flank your coordinated charge.", "Slide behind a spectral shield wall, then counter upward.", "Floating shields protect allies; a spinning disc launches forward.", "Leap and descend behind an enormous shield.", "Four knight images send crossing waves into the target.", "Advance through golden shields; a towering blade falls.", "Rise over a sun sigil. A colossal blade and golden wave strike enemies and shield allies."},
        {"A quick dagger cut leaves a short violet trail.", "Two alternating cuts and a small retreat.", "Slide past the flank and finish with crossed slashes.", "Blink to clear space beside the enemy and cut upward.", "Two shadows attack from the sides while you strike forward.", "Spring upward and throw a fan of spectral daggers.", "Three rapid safe dashes leave fading silhouettes.", "Five copies encircle the target and slash in sequence.", "Vanish into a spiral of climbing violet cuts.", "Chain safe blinks and finish with a huge crossed blade wave.", "Shadows surround the target. Copies cut in sequence before a sweeping crescent of darkness."},
        {"A heavy two-handed axe chop releases red sparks.", "Shoulder charge into an upward swing.", "A full-body spinning cleave sends a broad red arc.", "Jump and slam; a ground wave runs forward.", "Two rage images repeat your heavy swing.", "Leap, slam, then drag the axe into a rising follow-up.", "Three ground strikes send expanding rings.", "A giant spectral axe mirrors your spinning aerial attack.", "Charge with red afterimages and launch a vertical wave.", "Jump high, wind up overhead and crash down with shockwaves.", "A giant spirit warrior mirrors your overhead smash, releasing a massive red shockwave and spectral debris."},
        {"Raise the staff and fire one small blue-white bolt.", "Two bolts form at separate shoulders and curve toward enemies.", "Four larger bolts form a wide arch and launch one after another.", "Three head-sized spheres form left, right and overhead, then launch forward.", "Two copies make three casters in an arch. Each fires a sphere followed by a beam.", "Rise above the ground, launch three orbs downward and release a healing ring.", "Four copies join you in a semicircle: alternating spheres, then five beams.", "Hover over a sigil and call holy pillars onto marked enemies.", "Three airborne casters charge spheres, then converge broad beams.", "Six copies surround the target at staggered heights and end with descending light.", "Float upward and gather light for two seconds. A huge sphere becomes a holy beam; its expanding impact heals allies."},
        {"Point the staff and launch one small green spirit.", "Sweep a hand to release two separate ghosts.", "Three spectral skulls rise from a ring and seek enemies.", "Plant the staff; spectral hands grasp the target area.", "Two copies open side portals for a three-direction soul volley.", "Float while a spiral of souls gathers and rushes forward.", "A temporary spectral squad charges through the target area.", "An overhead portal drops large soul spheres onto enemies.", "Three portals connect with green energy streams.", "A giant skeletal apparition mirrors a sweeping strike.", "Hover over a vast sigil. A spectral procession surges forward, followed by a huge soul wave."},
        {"Fire one elemental shot with visible recoil.", "Fire a quick separated pair of alternating elements.", "Four symbols around the muzzle launch an elemental volley.", "Slide sideways and fire three large elemental spheres.", "Two copies flank you and fire different elements.", "Jump backward and fire down through a floating ring.", "Four elemental devices form a rotating shoulder array.", "Hover and combine elemental streams into a twisting beam.", "Three airborne images coordinate an elemental barrage.", "Charge a large four-element sphere and detonate it with a shot.", "Four huge sigils converge on the weapon. A charged prismatic beam ends in a layered elemental burst."},
        {"Draw and fire one glowing arrow.", "Release two arrows in a quick separated sequence.", "Five arrows spread into a fan and curve toward targets.", "Dodge sideways and fire a piercing star lance.", "Two archer images join you in an arch.", "Leap backward and release an arrow shower.", "A marking shot calls falling stars onto enemies.", "A spectral oversized bow launches a luminous lance.", "Two elevated copies cross-fire through the target area.", "An overhead constellation releases successive star arrows.", "Hover and draw a huge celestial bow. An enormous star arrow is followed by a sweeping rain of stars."},
        {"Flick the staff and release a thorn spark.", "Two twisting vine lashes whip forward.", "Stamp the ground; roots hold enemies among magic flowers.", "Three large seeds burst into radiant blooms.", "Two leafy images send converging vine waves.", "Rise on a spectral vine and release a wave of petals.", "Spirit wolves rush through the target and fade into leaves.", "A giant spectral tree fires seed volleys from its canopy.", "Roots spread beneath charging spirit animals.", "Hover inside a flower sigil and channel green life energy.", "An enormous spirit tree unfolds. Roots strike enemies while a luminous canopy heals nearby allies."},
        {"Hammer strike releases a small golden pulse.", "Tap the ground to launch a mechanical shockwave.", "Three floating devices fire spaced energy shots.", "A short powered dash finishes in a heavy slam.", "Two holograms assemble side cannons and fire with you.", "Jump with spectral thrusters, fire down and land with a hammer strike.", "A gravity ring gathers enemies before a construct punch.", "A spectral exosuit surrounds your heavy forward charge.", "Orbiting devices combine their shots into a concentrated beam.", "A giant construct arm mirrors your hammer into an energy burst.", "Hover within mechanical rings. A spectral machine assembles and fires a cosmic cannon with a gravity shockwave."},
        {"Thrust the trident and launch a lightning spark.", "Lightning forks between nearby enemies.", "Three separate lightning spears launch in a fan.", "Dash as an electric streak and finish in a thunder burst.", "Two copies join your converging lightning streams.", "Jump and hover while thunderbolts strike below.", "Spin the trident to form a moving storm vortex.", "Hover over a storm sigil and sustain a lightning beam.", "Two airborne images call synchronized thunderbolts.", "Gather a large storm sphere and thrust it forward.", "Ascend into a local storm. Charge a huge sphere, then drive a thunder beam down through expanding electric rings."}
    };

    /**
     * Same shape as NAMES; each entry picks the Form that get copies into the Move.
     */
    private static final Form[][] FORMS = {
        {Form.SLAM, Form.CHARGE, Form.FAN, Form.SLAM, Form.CHARGE, Form.SLASH, Form.FAN, Form.SLAM, Form.BEAM, Form.SLASH, Form.SLAM},
        {Form.SLASH, Form.SLASH, Form.SLASH, Form.SLASH, Form.SLASH, Form.FAN, Form.CHARGE, Form.SLASH, Form.SLASH, Form.BEAM, Form.SLASH},
        {Form.SLASH, Form.CHARGE, Form.SLASH, Form.SLAM, Form.SLASH, Form.SLAM, Form.SLAM, Form.SLASH, Form.CHARGE, Form.SLAM, Form.SLAM},
        {Form.BOLT, Form.BOLT, Form.FAN, Form.ORB, Form.ORB, Form.ORB, Form.ORB, Form.RAIN, Form.BEAM, Form.BEAM, Form.BEAM},
        {Form.BOLT, Form.BOLT, Form.ORB, Form.ROOT, Form.ORB, Form.ORB, Form.SUMMON, Form.RAIN, Form.BEAM, Form.SLASH, Form.SUMMON},
        {Form.BOLT, Form.BOLT, Form.FAN, Form.ORB, Form.ORB, Form.FAN, Form.FAN, Form.BEAM, Form.FAN, Form.ORB, Form.BEAM},
        {Form.BOLT, Form.BOLT, Form.FAN, Form.BEAM, Form.FAN, Form.RAIN, Form.RAIN, Form.BEAM, Form.FAN, Form.RAIN, Form.BEAM},
        {Form.BOLT, Form.CHAIN, Form.ROOT, Form.ORB, Form.CHAIN, Form.FAN, Form.SUMMON, Form.RAIN, Form.ROOT, Form.BEAM, Form.ROOT},
        {Form.SLAM, Form.SLAM, Form.FAN, Form.CHARGE, Form.BEAM, Form.SLAM, Form.ROOT, Form.CHARGE, Form.BEAM, Form.SLAM, Form.BEAM},
        {Form.BOLT, Form.CHAIN, Form.FAN, Form.CHARGE, Form.BEAM, Form.RAIN, Form.CHAIN, Form.BEAM, Form.RAIN, Form.ORB, Form.BEAM}
    };

    /**
     * Same shape as NAMES; each entry picks the caster's Motion for that kind and tier.
     */
    private static final Motion[][] MOTIONS = {
        {Motion.STEP, Motion.DASH, Motion.STAND, Motion.JUMP, Motion.DASH, Motion.SLIDE, Motion.STAND, Motion.JUMP, Motion.STAND, Motion.STEP, Motion.HOVER},
        {Motion.STAND, Motion.STEP, Motion.SLIDE, Motion.BLINK, Motion.STAND, Motion.JUMP, Motion.DASH, Motion.STAND, Motion.BLINK, Motion.BLINK, Motion.BLINK},
        {Motion.STAND, Motion.DASH, Motion.SPIN, Motion.JUMP, Motion.STAND, Motion.JUMP, Motion.STAND, Motion.JUMP, Motion.DASH, Motion.JUMP, Motion.JUMP},
        {Motion.STAND, Motion.STAND, Motion.STAND, Motion.STAND, Motion.STAND, Motion.HOVER, Motion.STAND, Motion.HOVER, Motion.HOVER, Motion.HOVER, Motion.HOVER},
        {Motion.STAND, Motion.STAND, Motion.STAND, Motion.STAND, Motion.STAND, Motion.HOVER, Motion.STAND, Motion.STAND, Motion.STAND, Motion.STAND, Motion.HOVER},
        {Motion.STAND, Motion.STAND, Motion.STAND, Motion.SLIDE, Motion.STAND, Motion.JUMP, Motion.STAND, Motion.HOVER, Motion.HOVER, Motion.STAND, Motion.HOVER},
        {Motion.STAND, Motion.STAND, Motion.STAND, Motion.SLIDE, Motion.STAND, Motion.JUMP, Motion.STAND, Motion.STAND, Motion.HOVER, Motion.STAND, Motion.HOVER},
        {Motion.STAND, Motion.STAND, Motion.STEP, Motion.STAND, Motion.STAND, Motion.HOVER, Motion.STAND, Motion.STAND, Motion.STAND, Motion.HOVER, Motion.HOVER},
        {Motion.STAND, Motion.STAND, Motion.STAND, Motion.DASH, Motion.STAND, Motion.JUMP, Motion.STAND, Motion.DASH, Motion.STAND, Motion.JUMP, Motion.HOVER},
        {Motion.STAND, Motion.STAND, Motion.STAND, Motion.DASH, Motion.STAND, Motion.HOVER, Motion.SPIN, Motion.HOVER, Motion.HOVER, Motion.STAND, Motion.HOVER}
    };

    /**
     * Levels 0 to 99 give level / 10, and 100 or more gives 10. Integer division truncates toward
     * zero, so levels from -9 to -1 give 0. Lower levels give a negative quotient, which Math.max
     * lifts to 0. For example, 57 gives 5 and 99 gives 9.
     */
    public static int tier(int level) { return level >= 100 ? 10 : Math.max(0, Math.min(9, level / 10)); }

    /**
     * Inverse of tier: it returns the lowest positive level at each index, and tier(unlock(t)) ==
     * t for 0 to 10. Index 0 unlocks at 1 rather than 0, and index 4 unlocks at 40.
     */
    public static int unlock(int index) { return index == 0 ? 1 : index == 10 ? 100 : index * 10; }

    /**
     * Builds a fresh Move on each call, and both table lookups use the same [kind ordinal][tier]
     * pair.
     */
    public static Move get(Kind kind, int level) {
        int t = tier(level), k = kind.ordinal();
        // Copies exist only at tiers 4, 6, 7, 8 and 9. Tiers 4 and 8 give two, except Paladin at
        // 8, which gets four. Tier 9 gives Cleric six, Assassin five and the others two. Cleric at
        // 6 gets four and Assassin at 7 gets five. Every other case gives zero.
        int copies = t == 4 ? 2 : t == 8 ? (kind == Kind.PALADIN ? 4 : 2) :
                t == 9 ? (kind == Kind.CLERIC ? 6 : kind == Kind.ASSASSIN ? 5 : 2) :
                (t == 6 && kind == Kind.CLERIC ? 4 : t == 7 && kind == Kind.ASSASSIN ? 5 :
                        t == 8 && kind == Kind.PALADIN ? 4 : 0);
        // Shots rise with the tier but dip to one at tier 4. At tier 2 the count depends on the
        // kind: Ranger 5, Cleric and Gunslinger 4, the others 3.
        int shots = t == 0 ? 1 : t == 1 ? 2 : t == 2 ? (kind == Kind.RANGER ? 5 : kind == Kind.CLERIC || kind == Kind.GUNSLINGER ? 4 : 3) :
                t == 3 ? 3 : t == 4 ? 1 : t == 5 ? 3 : t == 6 ? 4 : t == 7 ? 5 :
                t == 8 ? (kind == Kind.PALADIN ? 4 : 2) : t == 9 ? 6 : 5;
        // Pulses are 1 and 2 at tiers 0 and 1, 3 at tiers 6 and 9, 4 at tier 10, and 2 at every
        // other tier.
        int pulses = t == 0 ? 1 : t == 1 ? 2 : t == 6 ? 3 : t == 9 ? 3 : t == 10 ? 4 : 2;
        // Wind-up grows in steps: 6 for tiers 0 to 3, 16 for 4 to 6, 24 for 7 to 9, and 40 for
        // tier 10.
        int charge = t == 10 ? 40 : t >= 7 ? 24 : t >= 4 ? 16 : 6;
        // The active part is long enough for either four per shot or five per caster, copies plus
        // the caster himself, whichever is longer. For example, Cleric at tier 9 has 6 shots (24)
        // and 6 copies (35), so the duration is 24 + 35 + 16 + 12 = 87. Tier 0 gives 6 + max(4, 5)
        // + 16 = 27.
        int duration = charge + Math.max(shots * 4, (copies + 1) * 5) + 16 + (t >= 4 ? 12 : 0);
        // Cooldown is at least five past the duration, with a floor of 20 + 8 per tier, and a
        // fixed 400 at tier 10. For example, Ranger at tier 9 has a duration of 76, so the
        // cooldown is max(81, 92) = 92. The radius is 1.2 + 0.55 per tier, giving 6.15 at tier 9,
        // and 12 at tier 10.
        return new Move(NAMES[k][t], DETAILS[k][t], FORMS[k][t], MOTIONS[k][t], shots, copies, pulses, charge,
                duration, t == 10 ? 400 : Math.max(duration + 5, 20 + t * 8),
                t == 10 ? 12F : 1.2F + t * .55F);
    }

    // Sideways offset for the index-th of total items, spread across width and raised in an arc when three or more.
    public static Vec3 offset(Vec3 facing, int index, int total, double width) {
        // Turns facing a quarter turn in the horizontal plane and makes it unit length, so the
        // spread does not depend on how far facing points up or down.
        Vec3 side = new Vec3(facing.f_82481_, 0, -facing.f_82479_).m_82541_();
        // When facing is vertical or zero, the turned vector has no usable direction, so the world
        // x axis is used instead.
        if (side.m_82556_() < .01D) side = new Vec3(1, 0, 0);
        // Puts items evenly between -0.5 and 0.5 of the width; a single item sits at 0. With three
        // items the values are -0.5, 0, 0.5, so a width of 4 gives side offsets of -2, 0 and 2.
        double a = total <= 1 ? 0 : index / (double)(total - 1) - .5D;
        // The sine peaks at the middle item and falls to zero at both ends. With three items the
        // lifts are 0, 0.8 and 0. Two items get no lift, because a straight pair needs no arc.
        double bank = total >= 3 ? Math.sin((a + .5D) * Math.PI) * .8D : 0D;
        // Returns an offset, not a position; the caller must add it to the origin point itself.
        return side.m_82490_(a * width).m_82520_(0, bank, 0);
    }

    // Default places copies on an arc behind the caster; each kind then overrides the layout.
    public static Vec3 copyPosition(Kind kind, int tier, Vec3 caster, Vec3 look, Vec3 f, int i, int total) {
        // Uses only the horizontal part of f, so the copies stay level whatever the pitch.
        Vec3 forward = new Vec3(f.f_82479_, 0, f.f_82481_).m_82541_();
        // Falls back to world +z when f is vertical or zero.
        if (forward.m_82556_() < .01D) forward = new Vec3(0, 0, 1);
        Vec3 side = new Vec3(forward.f_82481_, 0, -forward.f_82479_);
        // Spreads angles from -0.65π to 0.65π across the copies. Math.max keeps a total of 1 from
        // dividing by zero, but it puts that lone copy at the -0.65π end, not the centre.
        double a = -Math.PI * .65D + Math.PI * 1.3D * ((double) i / Math.max(1, total - 1));
        // An angle of 0 puts a copy 0.2 ahead of the caster. At ±0.65π the copy sits about 2.85 to
        // the side and about 1.55 behind.
        Vec3 p = caster.m_82549_(side.m_82490_(Math.sin(a) * 3.2D)).m_82549_(forward.m_82490_(-1D + Math.cos(a) * 1.2D));
        // Arrow cases do not fall through. Paladin below tier 8 and Cleric below tier 9 keep the
        // arc; Cleric at tier 8 has it lifted. Every other case below replaces the arc outright.
        switch (kind) {
            case PALADIN -> {
                // From tier 8, look is used as a point, with copies at four quarter-turn spots
                // of radius 4 around its x and z at caster height. A fifth copy would land on
                // the first spot.
                if (tier >= 8) { double r=i*Math.PI/2.0; p=new Vec3(look.f_82479_,caster.f_82480_,look.f_82481_).m_82520_(Math.cos(r)*4,0,Math.sin(r)*4); }
            }
            // Copies ring look's x and z at radius 2.8 and caster height, evenly split by total;
            // five copies sit 72 degrees apart, starting on look's +x side.
            case ASSASSIN -> {
                double r=i*Math.PI*2.0/Math.max(1,total); p=new Vec3(look.f_82479_,caster.f_82480_,look.f_82481_).m_82520_(Math.cos(r)*2.8,0,Math.sin(r)*2.8);
            }
            // Even indices go two to one side and odd ones two to the other, each 0.5 further back
            // than the last: copy 0 sits 1 behind, copy 1 sits 1.5 behind.
            case BERSERKER -> p=caster.m_82549_(side.m_82490_(i%2==0?-2:2)).m_82546_(forward.m_82490_(1+i*.5D));
            // From tier 9, copies form a ring of radius 4 around look, with heights 1, 2, 3
            // repeating. At tier 8 the default arc is lifted by 1 or 2 alternately.
            case CLERIC -> { if(tier>=9){double r=i*Math.PI*2.0/Math.max(1,total); p=new Vec3(look.f_82479_,caster.f_82480_,look.f_82481_).m_82520_(Math.cos(r)*4,1+i%3,Math.sin(r)*4);} else if(tier>=8) p=p.m_82520_(0,1+i%2,0); }
            // Sides alternate with a growing spread of 2.5, 3.0, 3.5 and so on, and copies are
            // lifted 1.5 from tier 8.
            case NECROMANCER -> p=caster.m_82549_(side.m_82490_((i%2==0?-1:1)*(2.5+i*.5))).m_82520_(0,tier>=8?1.5:0,0);
            // Three to either side and one behind, raised 2 from tier 8; get never gives this kind
            // more than two copies, so the alternating spots do not overlap.
            case GUNSLINGER -> { p=caster.m_82549_(side.m_82490_((i%2==0?-1:1)*3.0)).m_82546_(forward.m_82490_(1)); if(tier>=8)p=p.m_82520_(0,2,0); }
            // Four to either side and two behind, raised 2 from tier 8, which spreads these copies
            // wider than any other kind's.
            case RANGER -> p=caster.m_82549_(side.m_82490_((i%2==0?-1:1)*4.0)).m_82546_(forward.m_82490_(2)).m_82520_(0,tier>=8?2:0,0);
            // Two and a half to either side and two behind, at caster height for every tier.
            case DRUID -> p=caster.m_82549_(side.m_82490_((i%2==0?-1:1)*2.5)).m_82546_(forward.m_82490_(2));
            // Three and a half to either side and one and a half behind, with no tier-based lift.
            case ARTIFICER -> p=caster.m_82549_(side.m_82490_((i%2==0?-1:1)*3.5)).m_82546_(forward.m_82490_(1.5));
            // Three to either side with no forward or back shift, at height 1.5 for even indices
            // and 2.5 for odd ones.
            case STORMCALLER -> p=caster.m_82549_(side.m_82490_((i%2==0?-1:1)*3.0)).m_82520_(0,1.5+i%2,0);
        }
        // Absolute world position, unlike offset, so callers use it without adding the caster's
        // position.
        return p;
    }
}
