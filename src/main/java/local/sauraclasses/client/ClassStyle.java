/*
 * Builds each spell class's look out of line segments, boxes, spheres, rings and arcs, all drawn
 * through SpellGeometry into the given PoseStack and MultiBufferSource. Four entry points cover
 * the stages of a spell: caster for the aura around the caster, projectile for a moving shot,
 * channel for a beam from a to b, and impact for the burst where it lands. Control adds a circular
 * field of gears, bone pillars or vines. Each switches on the Kind and composes the shared shape
 * helpers (blade, arrow, leaf, skull, axe, shield, gear, halo, lightning, vine, star). Every frame
 * passes in its own age or progress, and the helpers keep no state of their own. The three public
 * counters are the only shared state: projectile, channel and impact each add one per call, in the
 * slot for kind.ordinal().
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import local.sauraclasses.Kind;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.Vec3;

public final class ClassStyle {
  /**
   * Per-kind call counts for projectile, indexed by kind.ordinal(), so every ordinal passed in
   * must be 0..9. They only grow here, and a gunslinger impact adds four to this array because it
   * draws through projectile.
   */
  public static final long[] projectileDraws = new long[10];
  /**
   * Per-kind call counts for channel, in the same kind.ordinal() slots 0..9.
   */
  public static final long[] channelDraws = new long[10];
  /**
   * Per-kind call counts for impact, in the same kind.ordinal() slots 0..9.
   */
  public static final long[] impactDraws = new long[10];

  /**
   * Builds the side axis for a direction from it and world up (0,1,0). When m_82556_ of that
   * result is under .01, the fixed x axis (1,0,0) is returned in its place, so callers always get
   * a side vector rather than that short one.
   */
  private static Vec3 right(Vec3 dir) {
    Vec3 right = dir.m_82537_(new Vec3(0, 1, 0)).m_82541_();
    return right.m_82556_() < .01 ? new Vec3(1, 0, 0) : right;
  }

  /**
   * Draws the class aura around a caster standing at origin and facing dir. Rank sets whether
   * anything appears and how large it is. Some classes add pieces only from rank 5, 7 or 10. Age
   * drives spin and bobbing, and detail 0 drops some repeated pieces.
   */
  public static void caster(
      PoseStack pose,
      MultiBufferSource buffer,
      Kind kind,
      Vec3 origin,
      Vec3 dir,
      int rank,
      float age,
      float alpha,
      int detail) {
    // Ranks 0 and 1 draw nothing for any class.
    if (rank < 2) return;
    Vec3 d = dir.m_82541_();
    Vec3 right = right(d);
    // The focus point in front of the caster: 1.4 up from origin, then one unit along the facing.
    Vec3 front = origin.m_82520_(0, 1.4, 0).m_82549_(d.m_82490_(1.0));
    // Scale grows .09 per rank and jumps at the top rank: rank 2 gives .88, rank 9 gives 1.51, and
    // rank 10 gives 2.7.
    float scale = rank == 10 ? 2.7f : 0.7f + rank * 0.09f;
    int color = kind.color;
    switch (kind) {
      case PALADIN -> {
        // The shield hangs at the focus point, faint at .30 of alpha.
        shield(pose, buffer, front, d, scale, color, alpha * .30f);
        // At rank 10 a large blade points straight down from 4 above origin, so its tip ends about
        // 1 above origin.
        if (rank == 10)
          blade(
              pose,
              buffer,
              origin.m_82520_(0, 4, 0),
              new Vec3(0, -1, 0),
              3f,
              color,
              alpha * .35f);
      }
      case ASSASSIN -> {
        // Angles step by a quarter turn, so detail 0 puts its two blades 90 degrees apart rather
        // than opposite. Only four blades close the circle.
        for (int i = 0; i < (detail == 0 ? 2 : 4); i++) {
          double a = Math.PI * i / 2 + age * .08;
          blade(
              pose,
              buffer,
              origin.m_82520_(Math.cos(a) * 1.4, 1, Math.sin(a) * 1.4),
              new Vec3(Math.cos(a), 0, Math.sin(a)), .6f, color, alpha * .3f);
        }
      }
      // A halo lies flat 2.2 above origin in a fixed pale tint, not the class color.
      case CLERIC -> {
        halo(
            pose,
            buffer,
            origin.m_82520_(0, 2.2, 0),
            new Vec3(0, 1, 0),
            scale * .6f,
            0xFFF1B5,
            alpha * .4f,
            age);
        if (rank == 10)
          star(pose, buffer, front, scale * .7f, 0xFFF1B5, alpha * .5f);
      }
      // Four small halos, one per gunslinger tint, circle the focus point at radius scale. Each
      // faces along d.
      case GUNSLINGER -> {
        for (int i = 0; i < 4; i++) {
          // The offsets use right for the horizontal part and world y for the vertical part, so
          // the ring stands upright across the facing.
          double a = Math.PI * i / 2 + age * .02;
          halo(
              pose,
              buffer,
              front.m_82549_(right.m_82490_(Math.cos(a) * scale)).m_82520_(0, Math.sin(a) * scale, 0),
              d,
              scale * .3f,
              new int[] { 0xFF7538, 0x97EFFF, 0xFFFF8C, 0x8DFF9C }[i],
              alpha * .45f,
              age);
        }
      }
      // Draws a bow: a curved limb in front of the caster plus a straight string between its ends.
      case RANGER -> {
        Vec3 up = right.m_82537_(d).m_82541_();
        Vec3 prev = null;
        // Sixteen segments join 17 points from -π/2 to π/2. Up spans ±scale and the side bulge
        // reaches .45 of scale at the middle.
        int segments = 16;
        for (int i = 0; i <= segments; i++) {
          double a = -Math.PI / 2 + Math.PI * i / segments;
          Vec3 point = front
              .m_82549_(up.m_82490_(Math.sin(a) * scale))
              .m_82549_(right.m_82490_(Math.cos(a) * scale * .45));
          if (prev != null)
            SpellGeometry.beam(pose, buffer, prev, point, 0.045f, color, alpha * .7f);
          prev = point;
        }
        // The string runs from front minus up·scale to front plus up·scale. These are the same
        // points the limb reaches at -π/2 and π/2, so string and limb meet.
        SpellGeometry.beam(
            pose, buffer,
            front.m_82546_(up.m_82490_(scale)),
            front.m_82549_(up.m_82490_(scale)), .02f, color, alpha * .5f);
      }
      case BERSERKER -> {
        if (rank >= 7) {
          // The axe angle grows 4 per age unit and stops at 140, reached at age 35. After that the
          // axe holds still.
          axe(
              pose, buffer,
              origin.m_82520_(0, 3, 0),
              d,
              scale,
              Math.min(140f, age * 4f), color, alpha * .3f);
        }
      }
      case NECROMANCER -> {
        // Passing -age*2 turns this halo the other way from most halos, and twice as fast.
        halo(pose, buffer, front, d, scale, color, alpha * .4f, -age * 2f);
        // From rank 7 a faint skull sits .4 behind the focus point, toward the caster.
        if (rank >= 7)
          skull(pose, buffer, front.m_82549_(d.m_82490_(-.4)), scale * .7f, color, alpha * .2f);
      }
      case DRUID -> {
        // Five leaves ring the caster at radius scale, one every fifth of a turn. Each bobs ±.2
        // around height 1, with i offsetting the phase.
        for (int i = 0; i < 5; i++) {
          double a = Math.PI * 2 * i / 5;
          leaf(
              pose,
              buffer,
              origin.m_82520_(Math.cos(a) * scale, 1 + Math.sin(age * .08 + i) * .2, Math.sin(a) * scale),
              new Vec3(Math.cos(a), .3, Math.sin(a)), scale * .4f, color, alpha * .3f);
        }
      }
      case ARTIFICER -> {
        for (int i = 0; i < (detail == 0 ? 2 : 3); i++) {
          // The angle always divides by three. Detail 0 draws two of those three slots and leaves
          // a gap where the third would be.
          double a = Math.PI * 2 * i / 3 + age * .03;
          Vec3 p = origin.m_82520_(Math.cos(a) * scale, 1.8, Math.sin(a) * scale);
          SpellGeometry.box(pose, buffer, p, .18, .18, .18, color, alpha * .2f);
          gear(pose, buffer, p, .45f, age * 6f, color, alpha * .5f);
        }
      }
      case STORMCALLER -> {
        // Storm clouds need rank 5. Each cloud point is 3.8 above origin, and a bolt runs from it
        // down to height 2, .4 radians further around.
        if (rank >= 5) {
          int clouds = detail == 0 ? 2 : 4;
          for (int i = 0; i < clouds; i++) {
            double a = Math.PI * i / 2 + age * .02;
            Vec3 p = origin.m_82520_(Math.cos(a) * scale, 3.8, Math.sin(a) * scale);
            lightning(pose, buffer, p, origin.m_82520_(Math.cos(a + .4) * scale, 2, Math.sin(a + .4) * scale),
                .04f, color, alpha * .5f, age + i);
          }
        }
      }
    }
  }

  /**
   * Draws one moving shot at position heading along direction. Index only matters for GUNSLINGER,
   * where it picks the shot style, and detail trims trailing copies.
   */
  public static void projectile(
      PoseStack pose,
      MultiBufferSource buffer,
      Kind kind,
      Vec3 position,
      Vec3 direction,
      float size,
      float age,
      int index,
      float alpha, int detail) {
    // Counted before the switch, so calls for every kind are tallied, including those coming from
    // impact.
    projectileDraws[kind.ordinal()]++;
    Vec3 d = direction.m_82541_();
    Vec3 right = right(d);
    // Side and up axes are built once and shared by the cases that offset shapes across the flight
    // path.
    Vec3 up = right.m_82537_(d).m_82541_();
    int color = kind.color;
    switch (kind) {
      case PALADIN -> {
        shield(pose, buffer, position, d, size * 1.8f, color, alpha);
        // A trail beam reaches 4 sizes behind the shield, against the direction of travel.
        SpellGeometry.beam(
            pose, buffer, position, position.m_82546_(d.m_82490_(size * 4f)), size * .16f, color,
            alpha * .4f);
      }
      // The arrow spans len on both sides of position, so it reaches 4 sizes ahead and 4 behind.
      case RANGER -> arrow(pose, buffer, position, d, size * 4f, color, alpha);
      case CLERIC -> {
        // Passes true as the last sphere argument only for detail 0 and 1. Higher detail passes
        // false.
        SpellGeometry.sphere(pose, buffer, position, size, color, alpha, detail < 2);
        halo(pose, buffer, position, d, size * 1.3f, color, alpha * .6f, age);
        SpellGeometry.beam(
            pose, buffer, position.m_82549_(up.m_82490_(-size * .6)),
            position.m_82549_(up.m_82490_(size * .6)), size * .06f, 0xFFF3BE, alpha);
      }
      case NECROMANCER -> {
        skull(pose, buffer, position, size, color, alpha);
        // Trailing spheres sit 1, 2 and 3 sizes behind the skull and bob vertically. Their radius
        // shrinks .13 per step: .6, .47, then .34 of size.
        for (
          int i = 0;
          i < (detail > 0 ? 3 : 1);
          i++
        )
          SpellGeometry.sphere(
              pose, buffer, position.m_82546_(d.m_82490_(size * (i + 1))).m_82520_(0, Math.sin(age * .2 + i) * size * .3, 0),
              size * (.6f - i * .13f), color, alpha * .3f, true);
      }
      case GUNSLINGER -> {
        // The index picks one of four shot styles, each with its own tint.
        int style = Math.floorMod(index, 4);
        int tint = new int[] { 0xFF7538, 0x97EFFF, 0xFFFF8C, 0x8DFF9C }[style];
        if (style == 0) {
          // Style 0: five streaks start on a ring of radius size/2 spaced 1.256 radians apart,
          // close to a fifth of a turn. They end alternately 2 and 3 sizes behind, and a pale core
          // sphere sits on top.
          for (int i = 0; i < 5; i++) {
            double a = age * .2 + i * 1.256;
            SpellGeometry.beam(
                pose, buffer,
                position.m_82549_(right.m_82490_(Math.cos(a) * size * .5)).m_82549_(up.m_82490_(Math.sin(a) * size * .5)),
                position.m_82546_(d.m_82490_(size * (2 + i % 2))), size * .25f, tint, alpha * .6f);
          }
          SpellGeometry.sphere(pose, buffer, position, size * .5f, 0xFFF1B0, alpha, true);
        } else if (style == 1) {
          // Style 1: four blades fan out with side offsets (i-1.5)*.4, which gives -.6, -.2, .2
          // and .6 of right.
          for (int i = 0; i < 4; i++)
            blade(pose, buffer, position, d.m_82549_(right.m_82490_((i - 1.5) * .4)).m_82541_(), size * 2f, tint, alpha * .5f);
        } else if (style == 2) {
          // Style 2: one bolt from 3 sizes behind to 1 size ahead.
          lightning(pose, buffer, position.m_82546_(d.m_82490_(size * 3f)), position.m_82549_(d.m_82490_(size)), size * .12f, tint, alpha, age);
        } else {
          // Style 3: a leaf at the front, with a vine trailing from 3 sizes behind up to it.
          leaf(pose, buffer, position, d, size * 2f, tint, alpha);
          vine(pose, buffer, position.m_82546_(d.m_82490_(size * 3f)), position, size * .2f, tint, alpha, age, detail);
        }
      }
      // The axe spins 20 degrees per age unit through the rotation in axe.
      case BERSERKER -> axe(pose, buffer, position, d, size * 2f, age * 20f, color, alpha);
      case ASSASSIN -> {
        // A main blade and a shorter side blade at half alpha, followed by three faint copies 1, 2
        // and 3 sizes behind at .12 alpha as an afterimage.
        blade(pose, buffer, position, d, size * 3f, color, alpha);
        blade(pose, buffer, position.m_82549_(right.m_82490_(size * .6)), d, size * 2f, color, alpha * .5f);
        for (int i = 1; i <= 3; i++)
          blade(pose, buffer, position.m_82546_(d.m_82490_(i * size)), d, size * 1.8f, color, alpha * .12f);
      }
      case DRUID -> {
        // A pale core sphere, with leaves circling it at radius size in the plane across the
        // flight.
        SpellGeometry.sphere(pose, buffer, position, size * .65f, 0xD8EF8A, alpha * .6f, true);
        for (int i = 0; i < (detail > 0 ? 5 : 3); i++) {
          // The angle always divides by five. Detail 0 fills three of five slots, so its leaves
          // cover only part of the ring.
          double a = age * .07 + Math.PI * 2 * i / 5;
          leaf(pose, buffer, position.m_82549_(right.m_82490_(Math.cos(a) * size)).m_82549_(up.m_82490_(Math.sin(a) * size)), d, size * .8f, color, alpha * .6f);
        }
      }
      case ARTIFICER -> {
        // A translucent box core inside a gear turning 6 degrees per age unit, trailed by a white
        // beam from 3 sizes back.
        SpellGeometry.box(pose, buffer, position, size * .65, size * .65, size * .65, color, alpha * .25f);
        gear(pose, buffer, position, size * 1.2f, age * 6f, color, alpha);
        SpellGeometry.beam(pose, buffer, position.m_82546_(d.m_82490_(size * 3f)), position, size * .12f, 0xFFFFFF, alpha * .5f);
      }
      case STORMCALLER -> {
        // The main bolt runs from 4 sizes behind to 1 ahead. Three short side bolts then fan out
        // from position about a third of a turn apart (2.094 rad) and turn with age.
        lightning(pose, buffer, position.m_82546_(d.m_82490_(size * 4f)), position.m_82549_(d.m_82490_(size)), size * .12f, color, alpha, age);
        for (int i = 0; i < 3; i++) {
          lightning(
              pose,
              buffer,
              position,
              position
                  .m_82549_(right.m_82490_(Math.cos(age * .2 + i * 2.094) * size))
                  .m_82549_(up.m_82490_(Math.sin(age * .2 + i * 2.094) * size)),
              size * .07f, color, alpha * .7f, age + i);
        }
      }
    }
  }

  /**
   * Draws a continuous effect between points a and b. Sizes are in absolute units, except PALADIN
   * and RANGER, whose main blade or arrow scales with delta.m_82553_(). The color argument is
   * ignored by PALADIN, which uses a fixed gold. Variant is not read by any case.
   */
  public static void channel(
      PoseStack pose,
      MultiBufferSource buffer,
      Kind kind,
      Vec3 a,
      Vec3 b,
      float size,
      float age,
      int color,
      float alpha,
      int detail, int variant) {
    // Counted for every call, whichever kind it is.
    channelDraws[kind.ordinal()]++;
    Vec3 delta = b.m_82546_(a);
    Vec3 d = delta.m_82541_();
    switch (kind) {
      case PALADIN -> {
        // The central blade sits at the midpoint, its length .6 times delta.m_82553_(). Three
        // shields follow at 1/4, 2/4 and 3/4 of the way.
        blade(
            pose, buffer, a.m_165921_(b, .5), d, (float) delta.m_82553_() * .6f, 0xFFE7A1,
            alpha * .55f);
        for (int i = 0; i < 3; i++)
          shield(pose, buffer, a.m_165921_(b, (i + 1) / 4.0), d, size * 2f, 0xFFE7A1, alpha * .35f);
      }
      case RANGER -> {
        // The arrow sits at the midpoint with length .65 times delta.m_82553_(), so it reaches
        // past the midpoint on both sides.
        arrow(
            pose, buffer, a.m_165921_(b, .5), d, (float) delta.m_82553_() * .65f, color, alpha * .8f);
        // Stars sit at (i+1)/6 along the beam: detail 0 at 1/6 and 2/6, otherwise at 1/6 through
        // 5/6.
        for (int i = 0; i < (detail == 0 ? 2 : 5); i++)
          star(pose, buffer, a.m_165921_(b, (i + 1) / 6.0), size * .7f, color, alpha * .6f);
      }
      case CLERIC -> {
        SpellGeometry.beam(pose, buffer, a, b, size, color, alpha * .65f);
        // Halos are spread evenly with n+1 as the denominator: detail 0 puts two at 1/3 and 2/3,
        // and otherwise five sit at 1/6 through 5/6.
        for (int i = 0, n = detail == 0 ? 2 : 5; i < n; i++)
          halo(pose, buffer, a.m_165921_(b, (i + 1.0) / (n + 1)), d, size * 1.6f, 0xFFF1B5, alpha * .3f,
              age + i * 30);
        // A short crossbar at b, 3 sizes long along world x whatever the beam's direction, forming
        // a cross at the end.
        SpellGeometry.beam(
            pose, buffer, b.m_82520_(-size * 1.5, 0, 0), b.m_82520_(size * 1.5, 0, 0), size * .08f,
            0xFFF1B5, alpha);
      }
      case NECROMANCER -> {
        // Halos at both ends turn in opposite directions because their age has opposite signs.
        halo(pose, buffer, a, d, size * 2f, color, alpha * .5f, -age);
        halo(pose, buffer, b, d, size * 2f, color, alpha * .5f, age);
        int n = detail == 0 ? 3 : 8;
        for (int i = 0; i < n; i++) {
          // Each skull's place along the beam drifts .025 per age unit and wraps from b back to a.
          // With n 8 they start 1/8 apart, and after 40 age units every skull is back at its
          // start.
          double t = ((double) i / n + age * .025) % 1;
          // Each skull sways sideways by up to size, following sin(t*12 + age*.08).
          Vec3 p = a.m_165921_(b, t).m_82549_(right(d).m_82490_(Math.sin(t * 12 + age * .08) * size));
          skull(pose, buffer, p, size * .6f, color, alpha * .55f);
        }
        vine(pose, buffer, a, b, size * .25f, color, alpha * .2f, age, detail);
      }
      case GUNSLINGER -> {
        Vec3 side = right(d);
        Vec3 up = side.m_82537_(d);
        // Strands are a quarter turn apart, each in its own tint. Detail 0 keeps the first two.
        for (int strand = 0; strand < (detail == 0 ? 2 : 4); strand++) {
          int tint = new int[] { 0xFF7538, 0x97EFFF, 0xFFFF8C, 0x8DFF9C }[strand];
          // Each strand starts exactly at a, so its first segment runs from a out to the offset
          // helix.
          Vec3 prev = a;
          for (int i = 1; i <= 12; i++) {
            double t = i / 12.0;
            // Over the full length the angle grows by 10 radians, about 1.6 turns, and shifts back
            // with age so the helix seems to travel.
            double angle = t * 10 - age * .15 + strand * Math.PI * .5;
            Vec3 point = a.m_165921_(b, t).m_82549_(side.m_82490_(Math.cos(angle) * size))
                .m_82549_(up.m_82490_(Math.sin(angle) * size));
            SpellGeometry.beam(pose, buffer, prev, point, size * .15f, tint, alpha * .65f);
            prev = point;
          }
        }
      }
      case BERSERKER -> {
        for (int i = 0; i < 4; i++) {
          // Four axes sit at 1/4, 1/2, 3/4 and the end b itself, each with an arc around it.
          Vec3 p = a.m_165921_(b, (i + 1.0) / 4);
          axe(pose, buffer, p, d, size * 2.5f, age * 20f, color, alpha * .45f);
          SpellGeometry.arc(pose, buffer, p, size * 3f, age * .04f, color, alpha * .5f, i);
        }
      }
      case ASSASSIN -> {
        int n = detail == 0 ? 3 : 7;
        for (int i = 0; i < n; i++) {
          // Blades march along the beam and wrap: with n 3, blade 0 at age 10 sits at (1.5 % 3)/3
          // = .5, the midpoint.
          Vec3 p = a.m_165921_(b, ((i + age * .15) % n) / n);
          blade(pose, buffer, p, d, size * 4f, color, alpha * .65f);
          SpellGeometry.arc(pose, buffer, p, size * 2f, age * .05f, color, alpha * .5f, i);
        }
      }
      case DRUID -> {
        vine(pose, buffer, a, b, size * .5f, color, alpha, age, detail);
        // Leaves at 1/6 through 5/6 are drawn only above detail 0.
        if (detail > 0)
          for (int i = 1; i <= 5; i++)
            leaf(pose, buffer, a.m_165921_(b, i / 6.0), d, size * 1.2f, color, alpha * .65f);
      }
      case ARTIFICER -> {
        Vec3 side = right(d);
        // Two rails run parallel to the beam, offset ±size along the side axis, with gears and
        // boxes placed between them.
        SpellGeometry.beam(pose, buffer, a.m_82549_(side.m_82490_(size)), b.m_82549_(side.m_82490_(size)), size * .09f, color, alpha);
        SpellGeometry.beam(pose, buffer, a.m_82546_(side.m_82490_(size)), b.m_82546_(side.m_82490_(size)), size * .09f, color, alpha);
        for (int i = 0, n = detail == 0 ? 3 : 7; i < n; i++) {
          // The denominator is fixed at 8. Detail 0 reaches only 3/8 of the way along, and seven
          // gears stop at 7/8.
          Vec3 p = a.m_165921_(b, (i + 1.0) / 8.0);
          gear(pose, buffer, p, size * 1.1f, age * 4f + i * 30, color, alpha * .6f);
          SpellGeometry.box(pose, buffer, p, size * .3, size * .3, size * .3, 0xE9D9B1, alpha * .25f);
        }
      }
      case STORMCALLER -> {
        lightning(pose, buffer, a, b, size * .22f, color, alpha, age);
        // Above detail 0, four branch bolts leave the main bolt at 1/5 to 4/5. They alternate
        // sides, odd i to one side and even i to the other, each reaching 3 sizes out and rising
        // by size.
        if (detail > 0) {
          Vec3 side = right(d);
          for (int i = 1; i <= 4; i++) {
            Vec3 mid = a.m_165921_(b, i / 5.0);
            lightning(pose, buffer, mid, mid.m_82549_(side.m_82490_((i % 2 == 0 ? -1 : 1) * size * 3f))
                .m_82520_(0, size, 0), size * .09f, color, alpha * .6f, age + i);
          }
        }
      }
    }
  }

  /**
   * Draws the burst where a spell lands. Progress scales the radius (size 4 at progress .5 gives
   * radius 2) and also drives rotation and bolt shape.
   */
  public static void impact(
      PoseStack pose,
      MultiBufferSource buffer,
      Kind kind,
      Vec3 position,
      float size,
      float progress,
      int color,
      float alpha,
      int detail) {
    // Counted per call. A GUNSLINGER impact also adds four to projectileDraws through its
    // projectile calls.
    impactDraws[kind.ordinal()]++;
    // Floors the radius at .15, so an impact at zero size or zero progress is still drawn.
    float radius = Math.max(.15f, size * progress);
    switch (kind) {
      case PALADIN -> {
        // Eight blades point outward every 45 degrees, set at .7 of the radius.
        for (int i = 0; i < 8; i++) {
          double a = Math.PI * i / 4;
          Vec3 d = new Vec3(Math.cos(a), 0, Math.sin(a));
          blade(pose, buffer, position.m_82549_(d.m_82490_(radius * .7)), d, radius * .4f,
              color, alpha * .5f);
        }
        SpellGeometry.ring(
            pose, buffer, position.m_82520_(0, .05, 0), radius, alpha * .25f, color, kind, 0);
      }
      case CLERIC -> {
        SpellGeometry.ring(
            pose, buffer, position.m_82520_(0, .06, 0), radius, alpha * .45f, color, kind,
            progress * 90f);
        star(pose, buffer, position.m_82520_(0, .3, 0), radius * .4f, 0xFFF1B5, alpha * .6f);
      }
      // Seven stars on a circle of radius radius, rising and falling with sin(2a). Six beams join
      // them in order, and no beam runs from the last star back to the first.
      case RANGER -> {
        Vec3 prev = null;
        for (int i = 0; i < 7; i++) {
          double a = Math.PI * 2 * i / 7;
          Vec3 point = position.m_82520_(Math.cos(a) * radius, .25 + Math.sin(a * 2) * .2, Math.sin(a) * radius);
          // Star size is radius*.2 capped at .45, which is reached from radius 2.25.
          star(pose, buffer, point, Math.min(.45f, radius * .2f), color, alpha);
          if (prev != null)
            SpellGeometry.beam(pose, buffer, prev, point, .025f, color, alpha * .5f);
          prev = point;
        }
      }
      case BERSERKER -> {
        for (int i = 0; i < 7; i++) {
          double a = Math.PI * 2 * i / 7;
          Vec3 p = position.m_82520_(Math.cos(a) * radius, .05, Math.sin(a) * radius);
          // Seven bolts spread from the center. The bolt shape is fixed by progress*3, so it
          // changes each time progress passes a multiple of 2/3.
          lightning(pose, buffer, position.m_82520_(0, .05, 0), p, .09f, color, alpha, progress * 3f);
          // The box at each bolt end grows taller with radius: .12 plus .07 of radius.
          SpellGeometry.box(pose, buffer, p, .12, .12 + radius * .07, .12, color, alpha * .35f);
        }
      }
      case ASSASSIN -> {
        // Arcs stack upward from .3 in steps of .25, each passing its index i as the last
        // argument.
        for (int i = 0, n = detail == 0 ? 2 : 5; i < n; i++)
          SpellGeometry.arc(pose, buffer, position.m_82520_(0, .3 + i * .25, 0), radius * .7f,
              progress, color, alpha * .65f, i);
      }
      case NECROMANCER -> {
        SpellGeometry.ring(
            pose, buffer, position.m_82520_(0, .06, 0), radius, alpha * .25f, color, kind,
            -progress * 180f);
        for (int i = 0, n = detail == 0 ? 2 : 5; i < n; i++) {
          // The angle always divides by five. Detail 0 places its two skulls within a partial
          // arc, not around the whole ring.
          double a = Math.PI * 2 * i / 5;
          skull(
              pose,
              buffer,
              position.m_82520_(Math.cos(a) * radius, radius * .2, Math.sin(a) * radius),
              Math.min(.4f, radius * .2f),
              color,
              alpha * .5f);
        }
      }
      case GUNSLINGER -> {
        for (int i = 0; i < 4; i++) {
          double a = Math.PI * i / 2;
          // Reuses projectile with i as the index, so the four shots show all four gunslinger
          // styles, one per quarter turn. Size caps at .8 once radius reaches 3.2.
          projectile(
              pose,
              buffer,
              kind,
              position.m_82520_(Math.cos(a) * radius, radius * .25, Math.sin(a) * radius),
              new Vec3(Math.cos(a), .2, Math.sin(a)),
              Math.min(.8f, radius * .25f),
              progress * 20f,
              i,
              alpha * .55f,
              detail);
        }
      }
      case DRUID -> {
        // Six leaves point outward every 60 degrees, with a ring at half the radius turning with
        // progress.
        for (int i = 0; i < 6; i++) {
          double a = Math.PI * i / 3;
          leaf(pose, buffer, position.m_82520_(Math.cos(a) * radius, .15, Math.sin(a) * radius),
              new Vec3(Math.cos(a), .2, Math.sin(a)), Math.min(1, radius * .4f), color, alpha * .6f);
        }
        SpellGeometry.ring(
            pose, buffer, position.m_82520_(0, .05, 0), radius * .5f, alpha * .3f, color, kind,
            progress * 100f);
      }
      case ARTIFICER -> {
        // A central gear the size of the radius turns 180 degrees per unit of progress, with four
        // boxes on the circle around it.
        gear(pose, buffer, position.m_82520_(0, .1, 0), radius, progress * 180f, color, alpha * .6f);
        for (int i = 0; i < 4; i++) {
          double a = Math.PI * i / 2;
          SpellGeometry.box(
              pose,
              buffer,
              position.m_82520_(Math.cos(a) * radius, .2, Math.sin(a) * radius),
              .2,
              .2,
              .2,
              color,
              alpha * .35f);
        }
      }
      case STORMCALLER -> {
        for (int i = 0, n = detail == 0 ? 3 : 7; i < n; i++) {
          // The angle always divides by seven. Detail 0 draws three bolts over part of the circle
          // only.
          double a = Math.PI * 2 * i / 7;
          lightning(pose, buffer, position.m_82520_(0, .1, 0), position.m_82520_(Math.cos(a) * radius, .1, Math.sin(a) * radius),
              .05f, color, alpha, progress * 10f + i);
        }
        // A flat halo at the impact, facing world up, turns with progress.
        halo(pose, buffer, position, new Vec3(0, 1, 0), radius, color, alpha * .2f, progress * 90f);
      }
    }
  }

  /**
   * Draws three crossing beams through c along world x, y and z, each 2r long. The star ignores
   * any direction, so it looks the same from every heading.
   */
  public static void star(
      PoseStack pose, MultiBufferSource buffer, Vec3 c, float r, int color, float alpha) {
    for (
      Vec3 a : new Vec3[] {
          new Vec3(r, 0, 0), new Vec3(0, r, 0), new Vec3(0, 0, r) }
    )
      SpellGeometry.beam(pose, buffer, c.m_82546_(a), c.m_82549_(a), r * .08f, color, alpha);
  }

  /**
   * Draws a circular control field: n points at .7 of the radius, each with a shape chosen by
   * kind, plus a base. ARTIFICER and NECROMANCER have their own shapes, and every other kind gets
   * vines and leaves. Progress drives both rise and spin.
   */
  public static void control(
      PoseStack pose,
      MultiBufferSource buffer,
      Kind kind,
      Vec3 center,
      float radius,
      float progress,
      int color,
      float alpha,
      int detail) {
    // Detail 0 places 3 points, 120 degrees apart; higher detail places 6.
    int n = detail == 0 ? 3 : 6;
    // One full cycle every 2 progress units. lift goes negative half the time (progress .5 gives
    // 2, progress 1.5 gives -2), so pillars and stems also dip below center.
    float lift = (float) Math.sin(progress * Math.PI) * 2f;
    for (int i = 0; i < n; i++) {
      double a = Math.PI * 2 * i / n;
      Vec3 p = center.m_82520_(Math.cos(a) * radius * .7, 0, Math.sin(a) * radius * .7);
      // A gear at each point with a box column of half the lift, and a beam from the top of the
      // lift to .4 above the center.
      if (kind == Kind.ARTIFICER) {
        gear(pose, buffer, p, .55f, progress * 180f, color, alpha * .6f);
        SpellGeometry.box(pose, buffer, p.m_82520_(0, lift * .5, 0), .15, lift * .5, .15, color, alpha * .35f);
        SpellGeometry.beam(pose, buffer, p.m_82520_(0, lift, 0), center.m_82520_(0, .4, 0), .045f, color, alpha * .5f);
      } else if (kind == Kind.NECROMANCER) {
        Vec3 top = p.m_82520_(0, lift, 0);
        SpellGeometry.beam(pose, buffer, p, top, .1f, color, alpha * .7f);
        for (int x = -1; x <= 1; x++)
          SpellGeometry.beam(pose, buffer, top.m_82520_(x * .12, 0, 0), top.m_82520_(x * .18, .4, .2), .035f, color, alpha);
      } else {
        // The bud shifts .35 along (sin a, cos a) as well as by lift. At a = 0 the point is at +x
        // and the bud moves toward +z, so vines lean sideways around the circle rather than
        // outward.
        Vec3 bud = p.m_82520_(Math.sin(a) * .35, lift, Math.cos(a) * .35);
        vine(pose, buffer, p, bud, .12f, color, alpha, progress * 20f, detail);
        leaf(pose, buffer, bud, new Vec3(Math.cos(a), .3, Math.sin(a)), .5f, color, alpha * .7f);
      }
    }
    // ARTIFICER gets a large central gear at half the spin of the small ones. Every other kind
    // gets a ring at .8 of the radius.
    if (kind == Kind.ARTIFICER)
      gear(pose, buffer, center.m_82520_(0, .08, 0), radius, progress * 90f, color, alpha * .4f);
    else
      SpellGeometry.ring(pose, buffer, center.m_82520_(0, .06, 0), radius * .8f, alpha * .25f, color,
          kind, progress * 45f);
  }

  /**
   * Draws a blade pointing along dir from base. The shaft starts .65 len behind base, so it is
   * 1.65 len long. Two edges converge on the tip from base ±.15 len sideways, and a crossguard .4
   * len wide sits at the shaft's back end.
   */
  public static void blade(PoseStack pose, MultiBufferSource buffer, Vec3 base, Vec3 dir, float len, int color, float alpha) {
    Vec3 d = dir.m_82541_();
    Vec3 side = right(d);
    Vec3 tip = base.m_82549_(d.m_82490_(len));
    Vec3 mid = base.m_82546_(d.m_82490_(len * .65));
    SpellGeometry.beam(pose, buffer, mid, tip, len * .055f, color, alpha);
    SpellGeometry.beam(pose, buffer, base.m_82549_(side.m_82490_(len * .15)), tip, len * .035f, color, alpha);
    SpellGeometry.beam(pose, buffer, base.m_82546_(side.m_82490_(len * .15)), tip, len * .035f, color, alpha);
    SpellGeometry.beam(pose, buffer, mid.m_82549_(side.m_82490_(-len * .2)), mid.m_82549_(side.m_82490_(len * .2)), len * .04f, color, alpha);
  }

  /**
   * Draws an arrow centered on position, reaching len ahead and len behind. D is not normalized
   * here, so these lengths scale with it. Shaft width is .04 len capped at .10, reached at len
   * 2.5.
   */
  public static void arrow(PoseStack pose, MultiBufferSource buffer, Vec3 position, Vec3 d, float len, int color, float alpha) {
    Vec3 side = right(d);
    Vec3 tip = position.m_82549_(d.m_82490_(len));
    Vec3 tail = position.m_82546_(d.m_82490_(len));
    SpellGeometry.beam(pose, buffer, tail, tip, Math.min(.10f, len * .04f), color, alpha);
    // On each side one barb runs back .4 len from the tip and out .2 len, and one fletch runs
    // forward .4 len from the tail and out .15 len at .7 alpha.
    for (int s : new int[] { -1, 1 }) {
      SpellGeometry.beam(pose, buffer, tip,
        tip.m_82546_(d.m_82490_(len * .4)).m_82549_(side.m_82490_(s * len * .2)), Math.min(.13f, len * .06f), color, alpha);
      SpellGeometry.beam(pose, buffer, tail,
        tail.m_82549_(d.m_82490_(len * .4)).m_82549_(side.m_82490_(s * len * .15)), Math.min(.10f, len * .04f), color, alpha * .7f);
    }
  }

  /**
   * Draws a leaf from a midrib and two side lobes. The midrib runs from .6 size behind base to
   * size ahead. Lobes sit .4 size to each side of base, and each outline edge runs pith to lobe to
   * tip at half alpha.
   */
  public static void leaf(PoseStack pose, MultiBufferSource buffer, Vec3 base, Vec3 d, float size, int color, float alpha) {
    Vec3 side = right(d);
    Vec3 tip = base.m_82549_(d.m_82490_(size));
    Vec3 pith = base.m_82546_(d.m_82490_(size * .6));
    SpellGeometry.beam(pose, buffer, pith, tip, size * .035f, color, alpha);
    for (int s : new int[] { -1, 1 }) {
      Vec3 lobe = base.m_82549_(side.m_82490_(s * size * .4));
      SpellGeometry.beam(pose, buffer, pith, lobe, size * .07f, color, alpha * .5f);
      SpellGeometry.beam(pose, buffer, lobe, tip, size * .07f, color, alpha * .5f);
    }
  }

  /**
   * Builds a skull from boxes and beams offset along world axes only. With no direction parameter
   * the face always sits toward +z: eye boxes at .66 size forward in a fixed pale tint, and three
   * tooth beams under the cranium.
   */
  public static void skull(PoseStack pose, MultiBufferSource buffer, Vec3 position, float size, int color, float alpha) {
    SpellGeometry.box(pose, buffer, position, size * .8, size * .7, size * .65, color, alpha * .25f);
    // The jaw box sits .7 size below center, narrower than the cranium box.
    SpellGeometry.box(pose, buffer, position.m_82520_(0, -size * .7, size * .05), size * .5, size * .2, size * .5, color, alpha * .35f);
    for (int s : new int[] { -1, 1 })
      SpellGeometry.box(pose, buffer, position.m_82520_(s * size * .37, size * .1, size * .66), size * .19, size * .2, size * .04, 0xE7FFE4, alpha * .6f);
    for (int x = -1; x <= 1; x++)
      SpellGeometry.beam(pose, buffer, position.m_82520_(x * size * .25, -size * .3, size * .66), position.m_82520_(x * size * .25, -size * .75, size * .66), size * .045f, color, alpha);
  }

  /**
   * Draws a two-headed axe in local coordinates around zero. Base's coordinates go to m_85837_ and
   * age goes in as the Axis angle, so the spin comes from the pose, not from the points. Dir is
   * not read.
   */
  public static void axe(PoseStack pose, MultiBufferSource buffer, Vec3 base, Vec3 dir, float size, float age, int color, float alpha) {
    // Opens the pose change that m_85849_ at the end closes, so the move and turn here do not
    // reach later shapes. The two calls must stay paired.
    pose.m_85836_();
    pose.m_85837_(base.f_82479_, base.f_82480_, base.f_82481_);
    pose.m_252781_(Axis.f_252403_.m_252977_(age));
    // The haft runs from -size to .65 size on the local y axis.
    SpellGeometry.beam(pose, buffer, new Vec3(0, -size, 0), new Vec3(0, size * .65, 0), size * .05f, color, alpha);
    // Each head runs from the haft top out to ±.65 size at height .5 size, then back in to ±.55
    // size at height 0, forming a wedge on each side.
    for (int s : new int[] { -1, 1 }) {
      Vec3 tip = new Vec3(s * size * .65, size * .5, 0);
      SpellGeometry.beam(pose, buffer, new Vec3(0, size * .65, 0), tip, size * .15f, color, alpha * .7f);
      SpellGeometry.beam(pose, buffer, tip, new Vec3(s * size * .55, 0, 0), size * .13f, color, alpha * .7f);
    }
    pose.m_85849_();
  }

  /**
   * Draws a shield facing along dir: a closed five-point outline, wider at the top and pointed at
   * the bottom, with a cross inside.
   */
  public static void shield(PoseStack pose, MultiBufferSource buffer, Vec3 position, Vec3 dir, float size, int color, float alpha) {
    Vec3 side = right(dir);
    Vec3 up = side.m_82537_(dir).m_82541_();
    Vec3[] points = new Vec3[] {
      position.m_82549_(side.m_82490_(-size * .6)).m_82549_(up.m_82490_(size * .65)),
      position.m_82549_(side.m_82490_(size * .6)).m_82549_(up.m_82490_(size * .65)),
      position.m_82549_(side.m_82490_(size * .5)).m_82546_(up.m_82490_(size * .25)),
      position.m_82546_(up.m_82490_(size * .8)),
      position.m_82546_(side.m_82490_(size * .5)).m_82546_(up.m_82490_(size * .25))
    };
    // The modulo joins the last point back to the first, closing the outline with five beams.
    for (int i = 0; i < points.length; i++)
      SpellGeometry.beam(pose, buffer, points[i], points[(i + 1) % points.length], size * .05f, color, alpha);
    SpellGeometry.beam(pose, buffer, position.m_82546_(up.m_82490_(size * .45)), position.m_82549_(up.m_82490_(size * .45)), size * .04f, color, alpha);
    SpellGeometry.beam(pose, buffer, position.m_82546_(side.m_82490_(size * .3)), position.m_82549_(side.m_82490_(size * .3)), size * .04f, color, alpha);
  }

  /**
   * Draws a flat gear in the horizontal plane at center, turned by angle in degrees. The outline
   * alternates radius 1.0 and .8 of size, and four spokes reach .75 size.
   */
  public static void gear(PoseStack pose, MultiBufferSource buffer, Vec3 center, float size, float angle, int color, float alpha) {
    int teeth = 16;
    Vec3 prev = null;
    Vec3 first = null;
    // Seventeen points give sixteen segments. Point 16 lands at 360 degrees plus angle, the same
    // place as point 0, which closes the outline. Even points are outer tips, so there are eight
    // teeth.
    for (int i = 0; i <= teeth; i++) {
      double a = (i * 360.0 / teeth + angle) * Math.PI / 180.0;
      double r = size * (i % 2 == 0 ? 1.0 : .8);
      Vec3 point = center.m_82520_(Math.cos(a) * r, 0, Math.sin(a) * r);
      if (first == null)
        first = point;
      if (prev != null)
        SpellGeometry.beam(pose, buffer, prev, point, size * .025f, color, alpha);
      prev = point;
    }
    // Spokes are 90 degrees apart and turn with the same angle as the rim.
    for (int i = 0; i < 4; i++) {
      double a = (angle + i * 90) * Math.PI / 180.0;
      SpellGeometry.beam(pose, buffer, center, center.m_82520_(Math.cos(a) * size * .75, 0, Math.sin(a) * size * .75), size * .035f, color, alpha * .7f);
    }
  }

  /**
   * Draws a circle of radius size facing along dir. It turns .02 radians per age unit, so a
   * negative age turns it the other way.
   */
  public static void halo(PoseStack pose, MultiBufferSource buffer, Vec3 center, Vec3 dir, float size, int color, float alpha, float age) {
    Vec3 side = right(dir);
    Vec3 up = side.m_82537_(dir).m_82541_();
    Vec3 prev = null;
    // Thirty-three points give 32 segments. The last point repeats the first angle, closing the
    // circle.
    for (int i = 0; i <= 32; i++) {
      double a = Math.PI * 2 * i / 32 + age * .02;
      Vec3 point = center.m_82549_(side.m_82490_(Math.cos(a) * size)).m_82549_(up.m_82490_(Math.sin(a) * size));
      if (prev != null)
        SpellGeometry.beam(pose, buffer, prev, point, size * .018f, color, alpha);
      prev = point;
    }
  }

  /**
   * Draws a jagged bolt in nine segments from start to end. Its shape is fixed for two age units
   * at a time: floor(age/2) is the same for age 0 and 1.9, and changes at 2.
   */
  public static void lightning(PoseStack pose, MultiBufferSource buffer, Vec3 start, Vec3 end, float width, int color, float alpha, float age) {
    Vec3 delta = end.m_82546_(start);
    Vec3 side = right(delta.m_82541_());
    Vec3 prev = start;
    for (int i = 1; i <= 9; i++) {
      double t = i / 9.0;
      // The last point has no jitter, so the bolt always ends exactly at end. Jitter amplitude is
      // .07 of delta.m_82553_() capped at 1: a length of 10 gives .7, and 20 gives 1.
      double jitter = i == 9 ? 0
        : Math.sin(i * 19.3 + Math.floor(age / 2f) * 5.7) * Math.min(1, delta.m_82553_() * .07);
      // Each point shifts sideways by jitter and also up by .45 of it, so the zigzag is not
      // confined to one plane.
      Vec3 point = start.m_165921_(end, t).m_82549_(side.m_82490_(jitter)).m_82520_(0, jitter * .45, 0);
      SpellGeometry.beam(pose, buffer, prev, point, width, color, alpha);
      prev = point;
    }
  }

  /**
   * Draws a twisted vine from start to end: one strand at detail 0, two otherwise, each made of 16
   * segments.
   */
  private static void vine(
      PoseStack pose,
      MultiBufferSource buffer,
      Vec3 start,
      Vec3 end,
      float width,
      int color,
      float alpha,
      float age,
      int detail) {
    Vec3 d = end.m_82546_(start).m_82541_();
    Vec3 right = right(d);
    Vec3 up = right.m_82537_(d);
    // The second strand is phased by π, so it twists opposite the first. Detail 0 draws only one
    // strand.
    for (int strand = 0; strand < (detail == 0 ? 1 : 2); strand++) {
      Vec3 prev = start;
      for (int i = 1; i <= 16; i++) {
        double t = i / 16.0;
        // Over the full length the angle grows by 14 radians, a bit over two turns, and it drifts
        // .06 per age unit so the twist appears to move.
        double angle = t * 14 + age * .06 + strand * Math.PI;
        // The strand circles the line at radius width*2, and each segment is drawn at .22 of
        // width.
        Vec3 point = start
            .m_165921_(end, t)
            .m_82549_(right.m_82490_(Math.sin(angle) * width * 2))
            .m_82549_(up.m_82490_(Math.cos(angle) * width * 2));
        SpellGeometry.beam(pose, buffer, prev, point, width * .22f, color, alpha * .65f);
        prev = point;
      }
    }
  }
}
