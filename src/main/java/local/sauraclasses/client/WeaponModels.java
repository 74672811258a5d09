package local.sauraclasses.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import local.sauraclasses.Kind;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Weapon models built from extruded polygon and box parts, textured with vanilla block
 * textures. Glow parts are drawn a second time as an additive layer whose brightness
 * follows the given charge.
 */
public final class WeaponModels {

    /** Draw counters per kind. */
    public static final long[] draws = new long[10];

    /** Built models per kind, cached on first use. */
    private static final Map<Kind, List<Part>> MODELS = new EnumMap<>(Kind.class);
    /** The Paladin sword, cached. */
    private static List<Part> SWORD;
    /** The cleric's healing remote, cached. */
    private static List<Part> REMOTE;

    // --- part generation --------------------------------------------------------

    private record Part(float[] profile, float x, float y, float z, float depth,
                        float rotation, Mat material, int paint) {}

    /**
     * Each material maps to one vanilla texture under minecraft:textures/block/, so a new constant
     * needs a block name that exists there. Every constant's batch is also flushed before the glow
     * pass.
     */
    private enum Mat {
        GOLD("gold_block"), STEEL("iron_block"), DARK("netherite_block"), WOOD("stripped_dark_oak_log"),
        IVORY("quartz_block_side"), RED("red_terracotta"), GLOW("white_concrete");

        final ResourceLocation texture;

        Mat(String block) {
            this.texture = new ResourceLocation("minecraft", "textures/block/" + block + ".png");
        }
    }

    /** Part accumulator for the builds. */
    private static final class Build {
        final List<Part> parts = new ArrayList<>();

        void box(float x, float y, float z, float w, float h, float d, Mat material) {
            box(x, y, z, w, h, d, 0, material, 0xffffff);
        }

        void box(float x, float y, float z, float w, float h, float d,
                 float rotation, Mat material, int paint) {
            // Corners run counterclockwise from bottom-left, which is the order draw needs for
            // outward side normals. With w=2 and h=4 they are (-1,-2), (1,-2), (1,2), (-1,2); z is
            // the center depth and d the full thickness.
            parts.add(new Part(new float[]{
                    -w / 2, -h / 2, w / 2, -h / 2, w / 2, h / 2, -w / 2, h / 2}, x, y, z, d, rotation, material, paint));
        }

        /** Arbitrary x/y polygon at a depth (blades, arrowheads, outlines). */
        void poly(float[] profile, float z, float depth, Mat material) {
            // A polygon gets no offset or rotation, so its outline is in model coordinates. Caps
            // are drawn as a fan from the first point, so the outline must be convex, or at least
            // fully visible from that point. It needs three or more points to get any caps. A
            // clockwise outline (as a side * x mirror turns one) is reversed after its first point,
            // so draw gets the counterclockwise order it needs from the same fan origin.
            float area = 0;
            for (int i = 0; i < profile.length; i += 2)
                area += profile[i] * profile[(i + 3) % profile.length] - profile[(i + 2) % profile.length] * profile[i + 1];
            if (area < 0) {
                float[] turned = profile.clone();
                for (int i = 2; i < profile.length; i += 2) {
                    turned[i] = profile[profile.length - i];
                    turned[i + 1] = profile[profile.length - i + 1];
                }
                profile = turned;
            }
            parts.add(new Part(profile, 0, 0, z, depth, 0, material, 0xffffff));
        }

        /** Angled segment rectangle between two points (limbs, horns, struts). */
        void segment(float x1, float y1, float x2, float y2, float width, float depth, Mat material) {
            // The box height runs along the segment. From (0,0) to (3,4), the box sits at (1.5,2),
            // is 5 long, and gets rotation -atan2(3,4), about -36.9 degrees.
            float dx = x2 - x1, dy = y2 - y1;
            box((x1 + x2) / 2f, (y1 + y2) / 2f, 0, width, (float) Math.sqrt(dx * dx + dy * dy),
                    depth, (float) Math.toDegrees(-Math.atan2(dx, dy)), material, 0xffffff);
        }

        /** Faceted gem at (x, y, z) in the given color, set in gold with a small highlight. */
        void gem(float x, float y, float z, float size, int color) {
            // Three layers stack toward +z: a gold setting 1.35 times the size, the painted glow
            // core, and a small ivory highlight up and to the left. The 45-degree turn makes the
            // squares into diamonds.
            box(x, y, z, size * 1.35f, size * 1.35f, 0.5f, 45, Mat.GOLD, 0xffffff);
            box(x, y, z + 0.3f, size, size, 0.65f, 45, Mat.GLOW, color);
            box(x - 0.15f, y + 0.15f, z + 0.67f, size * 0.2f, size * 0.2f, 0.05f, 0, Mat.IVORY, 0xffffff);
        }

        /** Gold bands along a shaft, every 1.2 units from y1 up to y2. */
        void bands(float y1, float y2, float x, float width) {
            // The upper bound is exclusive, so from -5.5 to -2.5 the bands land at -5.5, -4.3 and
            // -3.1.
            for (float y = y1; y < y2; y += 1.2) {
                box(x, y, 0.04f, width, 0.3f, 0.85f, Mat.GOLD);
            }
        }
    }

    // --- builds -----------------------------------------------------------------

    private static List<Part> model(Kind kind) {
        // Parts are kept in build order, and each pass draws them in that order. A kind with no
        // case below gets an empty model and draws nothing.
        Build b = new Build();
        int color = kind.color;
        switch (kind) {
            case PALADIN -> { // golden sunburst warhammer: star head, columns, gem core
                b.poly(new float[]{-5, 7, 5, 7, 5, 0, 3, -5, 0, -8, -3, -5, -5, 0}, 0.0f, 1.4f, Mat.GOLD);
                b.poly(new float[]{-4.3f, 6.2f, 4.3f, 6.2f, 4.3f, 0, 2.4f, -4.5f, 0, -6.8f, -2.4f, -4.5f, -4.3f, 0}, 0.8f, 0.5f, Mat.IVORY);
                b.poly(new float[]{-2.4f, 5.6f, 2.4f, 5.6f, 2.4f, -1, 0, -5.5f, -2.4f, -1}, 1.15f, 0.3f, Mat.RED);
                b.box(0, 0, 1.45f, 0.65f, 10, 0.3f, Mat.GOLD);          // shaft
                b.box(0, 2.1f, 1.5f, 6, 0.6f, 0.3f, Mat.GOLD);          // head brace
                b.gem(0, 2.1f, 1.7f, 1.6f, color);
                for (int side : new int[]{-1, 1}) {                    // column frame
                    for (int i = 0; i < 3; i++) {
                        // There are three per side, stepping 0.5 inward and 2 down each time: x =
                        // ±3.3, ±2.8, ±2.3 at y = 3, 1, -1.
                        b.box(side * (3.3f - i * 0.5f), 3 - i * 2, 1.25f, 0.55f, 0.55f, 0.35f, 45, Mat.GOLD, 0xffffff);
                    }
                }
                b.box(0, 0, -1.15f, 1.0f, 5, 0.7f, Mat.WOOD);          // grip
                b.box(0, 2, -1.2f, 4, 0.6f, 0.6f, Mat.DARK);           // pommel brace
                b.box(0, -2, -1.2f, 4, 0.6f, 0.6f, Mat.DARK);
            }
            case ASSASSIN -> { // twin curved daggers
                for (int side : new int[]{-1, 1}) {
                    float x = side * 3f;
                    b.box(x, -4, 0, 0.75f, 4, 0.85f, Mat.DARK);        // handle
                    b.bands(-5.5f, -2.5f, x, 0.85f);
                    b.box(x, -1.7f, 0.1f, 3.0f, 0.55f, 1.0f, side * 15, Mat.GOLD, 0xffffff); // guard
                    b.poly(new float[]{x - 0.7f, -1.5f, x + 0.7f, -1.5f, x + 0.5f, 3.8f,
                            x, 7.5f, x - 0.55f, 3.8f}, 0.0f, 0.55f, Mat.STEEL);           // blade
                    b.poly(new float[]{x - 0.12f, -1.0f, x + 0.12f, -1.0f, x + 0.1f, 4.0f,
                            x, 6.7f, x - 0.1f, 4.0f}, 0.32f, 0.08f, Mat.GLOW);            // etched magic line
                    b.gem(x, -1.7f, 0.65f, 0.65f, color);
                    b.gem(x, -6.2f, 0.1f, 0.6f, color);
                }
            }
            case BERSERKER -> { // two-headed battle axe, star blades
                b.box(0, -1.5f, 0, 1.1f, 17, 1.1f, Mat.DARK);          // shaft
                b.bands(-9, -3, 0, 1.2f);
                b.box(0, 4.3f, 0, 2.2f, 4, 1.8f, Mat.GOLD);            // head brace
                for (int side : new int[]{-1, 1}) {                    // star blades
                    b.poly(new float[]{side * 0.7f, 6.8f, side * 4.5f, 7.8f, side * 7, 5.8f,
                            side * 6.2f, 1.3f, side * 3.8f, 2.2f, side * 4.5f, 4.6f, side * 0.7f, 4.8f}, 0.0f, 1.1f, Mat.STEEL);
                    b.poly(new float[]{side * 1, 6.1f, side * 4.3f, 6.8f, side * 5.8f, 5.6f,
                            side * 5.2f, 2.8f, side * 4.5f, 3.3f, side * 5, 5.0f, side * 1, 5.3f}, 0.65f, 0.4f, Mat.RED);
                }
                b.gem(0, 5.4f, 1.2f, 1.3f, color);
                b.gem(0, -9.5f, 0.4f, 0.8f, color);
            }
            case CLERIC -> { // ivory healing staff with ascend wings
                staff(b, Mat.IVORY);
                for (int side : new int[]{-1, 1}) {                    // gilded wings
                    b.segment(side * 0.8f, 5, side * 3.7f, 6.6f, 0.65f, 0.7f, Mat.GOLD);
                    b.segment(side * 3.7f, 6.6f, side * 3.2f, 9.6f, 0.65f, 0.7f, Mat.GOLD);
                    b.segment(side * 3.2f, 9.6f, side * 1.5f, 10.7f, 0.5f, 0.6f, Mat.GOLD);
                    b.poly(new float[]{side * 1.1f, 5.2f, side * 5.5f, 6.7f, side * 3.3f, 7.2f}, 0.2f, 0.45f, Mat.IVORY);
                }
                b.gem(0, 7.6f, 0.3f, 2.0f, color);
                b.box(0, 10.2f, 0.3f, 0.4f, 3, 0.4f, Mat.GLOW);        // cross
                b.box(0, 10.2f, 0.3f, 2.0f, 0.4f, 0.4f, Mat.GLOW);
                b.gem(0, -8.6f, 0.2f, 0.65f, color);
            }
            case NECROMANCER -> { // bone staff with scythe and skull
                staff(b, Mat.DARK);
                b.poly(new float[]{-1, 8.8f, 2, 10.2f, 6.8f, 9.5f, 8.5f, 6.6f, 7.4f, 2.8f,
                        6.5f, 6.5f, 3, 8.2f, -1, 7.6f}, 0.0f, 0.85f, Mat.STEEL);        // scythe blade
                b.poly(new float[]{0, 8.7f, 2.4f, 9.5f, 6.3f, 8.9f, 7.7f, 6.6f, 6.6f, 7.3f, 2.3f, 8.8f}, 0.5f, 0.22f, Mat.GLOW);
                b.box(0, 6.5f, 0.55f, 2.4f, 2.3f, 1.2f, Mat.IVORY);    // skull
                for (int side : new int[]{-1, 1}) {
                    b.box(side * 0.65f, 6.8f, 1.2f, 0.6f, 0.7f, 0.2f, Mat.DARK); // eye sockets
                    b.box(side * 0.65f, 6.8f, 1.35f, 0.3f, 0.35f, 0.2f, 0, Mat.GLOW, color);
                }
                for (int i = -1; i <= 1; i++) b.box(i * 0.55f, 5.2f, 0.7f, 0.3f, 0.7f, 0.6f, Mat.IVORY); // teeth
                b.gem(-1.2f, 3.9f, 0.2f, 0.8f, color);                 // rune
            }
            case GUNSLINGER -> { // engraved revolver
                b.box(-2, -3.6f, 0, 2.4f, 5, 2.0f, -18, Mat.DARK, 0xffffff);  // grip
                b.box(-2, -3.6f, 1.1f, 1.7f, 3.4f, 0.25f, -18, Mat.RED, 0xffffff);
                b.box(1.2f, 1.0f, 0, 10.0f, 2.5f, 2.5f, Mat.GOLD);      // barrel
                b.box(1.5f, 1.6f, 0, 9.0f, 1.3f, 1.7f, Mat.STEEL);
                b.box(6.2f, 1.1f, 0, 1.5f, 3.2f, 3.2f, Mat.DARK);       // muzzle break
                b.box(7.0f, 1.1f, 0, 0.25f, 2.0f, 2.0f, 0, Mat.GLOW, color);  // magic flash
                b.box(-2.5f, 1.2f, 0, 3.4f, 3.4f, 3.0f, Mat.DARK);      // cylinder
                b.gem(-2.5f, 1.2f, 1.7f, 1.2f, color);
                b.segment(-1.0f, -0.3f, 1.0f, -2.6f, 0.4f, 0.6f, Mat.GOLD); // trigger guard
                b.segment(1.0f, -2.6f, 2.0f, -0.3f, 0.4f, 0.6f, Mat.GOLD);
                for (int i = 0; i < 4; i++) {                          // chamber gems
                    b.gem(i * 1.4f, 0.9f, 1.55f, 0.35f, new int[]{0xff7540, 0xa7efff, 0xffff88, 0xa2ffb0}[i]);
                }
                b.box(4.6f, 3.0f, 0, 0.5f, 1.0f, 0.6f, Mat.GOLD);       // front sight
            }
            case RANGER -> { // recurve bow with nocked rune arrow
                for (int side : new int[]{-1, 1}) {
                    b.segment(-1.0f, 0, -3.0f, side * 3.0f, 1.0f, 0.8f, Mat.DARK);   // riser
                    b.segment(-3.0f, side * 3.0f, -2.0f, side * 6.2f, 0.9f, 0.7f, Mat.GOLD);
                    b.segment(-2.0f, side * 6.2f, 1.0f, side * 8.8f, 0.65f, 0.6f, Mat.GOLD);  // limb
                    b.segment(1.0f, side * 8.8f, 3.0f, side * 8.2f, 0.45f, 0.5f, Mat.STEEL);  // tip
                    b.segment(3.0f, side * 8.2f, 3.0f, 0, 0.12f, 0.18f, Mat.IVORY);  // string
                    b.gem(-2.2f, side * 5.8f, 0.65f, 0.7f, color);      // inlays
                }
                b.box(-1.0f, 0, 0, 1.1f, 3, 1.0f, Mat.RED);            // riser brace
                b.segment(-1.0f, 0, 6.7f, 0, 0.2f, 0.25f, Mat.STEEL);  // arrow shaft
                b.poly(new float[]{6.4f, -0.8f, 8.0f, 0, 6.4f, 0.8f, 6.7f, 0}, 0.1f, 0.4f, Mat.GLOW); // arrowhead
                b.gem(-1.0f, 0, 0.8f, 0.8f, color);
            }
            case DRUID -> { // antlered druid staff
                b.segment(-0.4f, -9, 0, -1, 1.0f, 0.9f, Mat.WOOD);
                b.segment(0, -1, -1.1f, 5, 0.9f, 0.8f, Mat.WOOD);
                b.segment(-1.1f, 5, 0, 8, 0.8f, 0.8f, Mat.WOOD);
                for (int side : new int[]{-1, 1}) {                    // antlers
                    b.segment(-0.5f, 4, side * 3.0f, 7, 0.6f, 0.65f, Mat.WOOD);
                    b.poly(new float[]{side * 2.0f, 6, side * 4.7f, 7.7f, side * 3.3f, 9.4f,
                            side * 2.5f, 8.0f}, 0.3f, 0.35f, Mat.GLOW);   // spore growth
                    b.box(side * 1.7f, 4.8f, 0.5f, 1.2f, 1.2f, 0.55f, 45, Mat.RED, 0xffffff); // berry
                }
                b.gem(0, 7.5f, 0.7f, 1.5f, color);
                b.bands(-8, -4, 0, 1.1f);
            }
            case ARTIFICER -> { // arcane core hammer, blades around a dial
                b.box(0, -3, 0, 1.2f, 13, 1.2f, Mat.DARK);             // shaft
                b.bands(-9, -3, 0, 1.3f);
                b.box(0, 4, 0, 10, 4.5f, 3.7f, Mat.DARK);              // brace
                b.box(0, 4, 0.3f, 8, 3.2f, 4.0f, Mat.GOLD);
                for (int side : new int[]{-1, 1}) {                    // prism blades
                    b.box(side * 5, 4, 0, 1.1f, 5.7f, 4.5f, Mat.STEEL);
                    b.box(side * 5.65f, 4, 0, 0.45f, 4.3f, 3.3f, Mat.GOLD);
                    b.box(side * 5.95f, 4, 0, 0.18f, 2.6f, 2.2f, 0, Mat.GLOW, color);
                }
                b.gem(0, 4, 2.6f, 1.7f, color);                        // core
                for (int i = 0; i < 8; i++) {                          // orbit dial
                    // Eight studs sit 45 degrees apart on radius 2 around (0,4), each turned to
                    // match its own angle.
                    double a = i * Math.PI / 4;
                    b.box((float) Math.cos(a) * 2.0f, 4 + (float) Math.sin(a) * 2.0f, 2.3f, 0.5f, 0.5f, 0.45f, i * 45, Mat.GOLD, 0xffffff);
                }
                b.gem(0, -9.5f, 0.5f, 0.7f, color);
            }
            case STORMCALLER -> { // tesla spear with three blades
                staff(b, Mat.STEEL);
                b.segment(0, 4, -3.0f, 6.0f, 0.7f, 0.9f, Mat.GOLD);    // haft clasps
                b.segment(0, 4, 3.0f, 6.0f, 0.7f, 0.9f, Mat.GOLD);
                for (int side : new int[]{-1, 0, 1}) {                 // left, center and right blades
                    b.box(side * 3.0f, 7.1f, 0, 0.8f, 4, 0.7f, Mat.STEEL);
                    b.poly(new float[]{side * 3.0f - 0.4f, 8, side * 3.0f + 0.4f, 8,
                            side * 3.0f + 0.2f, 9.8f, side * 3.0f, 11.2f, side * 3.0f - 0.3f, 9.8f}, 0.0f, 0.65f, Mat.GOLD);
                    b.box(side * 3.0f, 8, 0.4f, 0.22f, 3, 0.15f, 0, Mat.GLOW, color);
                }
                b.gem(0, 4.7f, 0.7f, 1.15f, color);
                for (int side : new int[]{-1, 1}) {                    // lightning needles
                    b.segment(side * 0.4f, 1, side * 1.6f, 3, 0.25f, 0.4f, Mat.GOLD);
                }
            }
        }
        // The cached list is unmodifiable, so callers share it without being able to change it.
        return List.copyOf(b.parts);
    }

    /**
     * CLERIC, NECROMANCER and STORMCALLER share this staff. The shaft spans y -9.4 to 6.6, with
     * the pommel centered on its bottom end.
     */
    private static void staff(Build b, Mat shaft) { // shared staff: shaft, bands, grip and pommel
        b.box(0, -1.4f, 0, 0.7f, 16, 0.7f, shaft);
        b.bands(-7.5f, -4, 0, 0.85f);
        b.box(0, 3.8f, 0, 1.5f, 0.6f, 1.3f, Mat.GOLD);   // gold grip
        b.box(0, -9.4f, 0, 1.2f, 0.8f, 1.1f, Mat.GOLD);  // pommel
    }

    public static int partCount(Kind kind) {
        // Builds and caches the model on first request, the same way render does.
        return MODELS.computeIfAbsent(kind, WeaponModels::model).size();
    }

    // --- stances ----------------------------------------------------------------

    /** Whether the item is held in a first- or third-person hand. */
    private static boolean held(ItemDisplayContext ctx) {
        // Only these four hand contexts get the per-kind offsets. Every other context keeps the
        // model centered.
        return ctx == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || ctx == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                || ctx == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                || ctx == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
    }

    /** Renders a kind's weapon model around the current transform (voxel units, centered). */
    public static void render(Kind kind, ItemDisplayContext ctx, PoseStack pose, MultiBufferSource buffers,
                              int light, int overlay, float charge) {
        // The counter is indexed by ordinal, so this array needs one slot per kind. A kind with
        // ordinal 10 or more throws here.
        draws[kind.ordinal()]++;
        List<Part> parts = MODELS.computeIfAbsent(kind, WeaponModels::model);
        // The 0.5 values come before the 1/16 factor, so they are in block units and center the
        // model. Every value after the factor is in voxels.
        pose.m_85836_();
        pose.m_85837_(0.5, 0.5, 0.5);
        pose.m_85841_(1f / 16, 1f / 16, 1f / 16);

        // These offsets are in voxels, so 4.5 here is 4.5/16 of a block.
        if (held(ctx)) {   // per-kind hand offsets
            switch (kind) {
                case PALADIN -> pose.m_85837_(0.0, 0.0, 1.2);   // warhammer head forward
                case ASSASSIN -> pose.m_252880_(0f, 4f, 0f);
                case BERSERKER, ARTIFICER -> pose.m_252880_(0f, 5f, 0f);
                case GUNSLINGER -> pose.m_85837_(2.0, 3.6, 0.0);  // gun carried to the side
                case RANGER -> pose.m_252880_(1f, 0f, 0f);
                default -> pose.m_85837_(0.0, 4.5, 0.0);
            }
        }

        // The first pass draws every part, glow parts included, as opaque with world light and
        // full paint brightness.
        for (Part part : parts) {
            draw(pose, buffers, part, light, overlay, false, 1.0f, kind);
        }
        // flush the opaque batches before drawing the glow layer over them
        if (buffers instanceof MultiBufferSource.BufferSource source) {
            // Only a BufferSource is flushed. With any other MultiBufferSource, nothing is flushed
            // between the two passes. Each flushed type must match the opaque type that draw
            // requests for that material.
            for (Mat mat : Mat.values()) source.m_109912_(RenderType.m_110458_(mat.texture));
        }
        // The second pass redraws only GLOW parts, at full light 0xF000F0, so world lighting does
        // not dim them. Charge 0 gives brightness 0.15, charge 1 gives 0.95, and charge 0.5 gives
        // 0.55.
        for (Part part : parts) {
            if (part.material == Mat.GLOW) {
                draw(pose, buffers, part, 0xF000F0, OverlayTexture.f_118083_, true, 0.15f + 0.8f * charge, kind);
            }
        }
        pose.m_85849_();
    }

    /** The Paladin's sword. */
    public static void sword(ItemDisplayContext ctx, PoseStack pose, MultiBufferSource buffers, int light, int overlay, float charge) {
        // Built once on the first call and reused afterwards. The gems have fixed colors, but the
        // unpainted engraved line takes the PALADIN color in draw.
        if (SWORD == null) {
            Build b = new Build();
            b.box(0, -5, 0, 1.1f, 5, 1.1f, Mat.DARK);                         // grip
            b.bands(-7.3f, -2.8f, 0, 1.2f);
            b.segment(-4, -1.8f, 0, -2.8f, 0.8f, 1.2f, Mat.GOLD);             // gold crossguard ends
            b.segment(0, -2.8f, 4, -1.8f, 0.8f, 1.2f, Mat.GOLD);
            b.poly(new float[]{-1.3f, -2, 1.3f, -2, 1.1f, 7, 0, 10, -1.1f, 7}, 0.0f, 0.65f, Mat.STEEL);
            b.poly(new float[]{-0.18f, -1, 0.18f, -1, 0.18f, 7, 0, 9, -0.18f, 7}, 0.37f, 0.08f, Mat.GLOW); // engraved line
            b.gem(0, -2.4f, 0.6f, 1.1f, 0xfff0a0);                            // gem in the guard
            b.gem(0, -7.7f, 0.1f, 0.7f, 0xffbd82);                            // pommel gem
            SWORD = List.copyOf(b.parts);
        }
        pose.m_85836_();
        pose.m_85837_(0.5, 0.5, 0.5);
        pose.m_85841_(1f / 16, 1f / 16, 1f / 16);
        if (held(ctx)) pose.m_252880_(0f, 5f, 0f);   // hilt at the hand
        for (Part part : SWORD) draw(pose, buffers, part, light, overlay, false, 1.0f, Kind.PALADIN);
        if (buffers instanceof MultiBufferSource.BufferSource source) {
            for (Mat mat : Mat.values()) source.m_109912_(RenderType.m_110458_(mat.texture));
        }
        for (Part part : SWORD) {
            if (part.material == Mat.GLOW) {
                // Unlike render, brightness here is the charge itself. At charge 0 the glow layer
                // is drawn with black vertex color.
                draw(pose, buffers, part, 0xF000F0, OverlayTexture.f_118083_, true, charge, Kind.PALADIN);
            }
        }
        pose.m_85849_();
    }

    /** The cleric's healing remote. */
    public static void remote(PoseStack pose, MultiBufferSource buffers, int light, int overlay, float lit) {
        // Built once on the first call. The button loop reads Kind.at for indices 0 to 9, so at
        // least ten kinds must exist.
        if (REMOTE == null) {
            Build b = new Build();
            // casing: beveled poly silhouette with a red front inset
            b.poly(new float[]{-4, -6, 4, -6, 5, -5, 5, 5, 4, 6, -4, 6, -5, 5, -5, -5}, 0.0f, 2.2f, Mat.GOLD);
            b.box(0, 0, 1.2f, 8.8f, 10.8f, 0.5f, 0, Mat.RED, 0x9a3458);
            b.box(0, 0, 1.55f, 6.1f, 8.5f, 0.35f, Mat.DARK);              // display bezel
            // arc of gold dots around the core gem
            for (int i = 0; i < 9; i++) {
                // Nine dots run from 65 to 289 degrees in 28-degree steps, on radius 2 around
                // (0,1.7), which leaves the arc open toward +x. Each dot is turned by its step so
                // the dots follow the curve.
                double ang = (65 + i * 28) * Math.PI / 180;
                b.box((float) Math.cos(ang) * 2.0f, 1.7f + (float) Math.sin(ang) * 2.0f, 1.9f, 0.7f, 0.7f, 0.5f, i * 28, Mat.GOLD, 0xffffff);
            }
            b.gem(0.3f, 1.6f, 2.2f, 1.3f, 0xcb84ff);
            // control gem
            b.gem(0, -3.3f, 1.9f, 0.7f, 0xff9dc9);
            // ten buttons in two rows, one per kind color
            for (int i = 0; i < 10; i++) {
                // Indices 0 to 4 fill the left column at x=-3.8 and 5 to 9 the right one. Each
                // column runs from y=4 down to y=-4 in steps of 2.
                b.gem((i < 5 ? -1 : 1) * 3.8f, 4 - (i % 5) * 2, 1.9f, 0.38f, Kind.at(i).color);
            }
            // back plate with gold rails
            b.box(0, 0, -1.3f, 5.8f, 8, 0.6f, 0, Mat.RED, 0x9a3458);
            b.box(0, 0, -1.7f, 2.0f, 6, 0.65f, Mat.DARK);
            for (int side : new int[]{-1, 1}) b.box(side * 2.9f, 0, -1.6f, 0.4f, 8, 0.3f, Mat.GOLD);
            REMOTE = List.copyOf(b.parts);
        }
        pose.m_85836_();
        pose.m_85837_(0.5, 0.5, 0.5);
        pose.m_85841_(1f / 16, 1f / 16, 1f / 16);
        for (Part part : REMOTE) draw(pose, buffers, part, light, overlay, false, 1.0f, Kind.CLERIC);
        if (buffers instanceof MultiBufferSource.BufferSource source) {
            for (Mat mat : Mat.values()) source.m_109912_(RenderType.m_110458_(mat.texture));
        }
        for (Part part : REMOTE) {
            if (part.material == Mat.GLOW) {
                draw(pose, buffers, part, 0xF000F0, OverlayTexture.f_118083_, true, 0.15f + 0.8f * lit, Kind.CLERIC);
            }
        }
        pose.m_85849_();
    }

    // --- rendering --------------------------------------------------------------

    private static void draw(PoseStack pose, MultiBufferSource buffers, Part part,
                             int light, int overlay, boolean glow, float glowBrightness, Kind kind) {
        pose.m_85836_();
        pose.m_252880_(part.x, part.y, part.z);
        pose.m_252781_(Axis.f_252403_.m_252977_(part.rotation));
        // The 1.015 factor acts around the part's own origin. For example, a 2-unit box becomes
        // 2.03, which lifts the glow surface just off the opaque one.
        if (glow) pose.m_85841_(1.015f, 1.015f, 1.015f);  // keep the additive layer over opaque depth

        VertexConsumer consumer = buffers.m_6299_(glow
                ? RenderType.m_110488_(part.material.texture) : RenderType.m_110458_(part.material.texture));

        float[] p = part.profile;
        int vertices = p.length / 2;
        float zn = -part.depth / 2, zf = part.depth / 2;

        // unpainted glow parts take the kind's color
        int paint = part.paint;
        // 0xffffff is the unpainted marker, so a glow part can never stay pure white; it always
        // takes the kind color. Other materials keep 0xffffff as the plain texture color.
        if (part.material == Mat.GLOW && paint == 0xffffff) {
            paint = kind.color;
        }

        // front and back caps (triangle fan, each triangle sent as a quad)
        for (int front = 0; front < 2; front++) {
            // Pass 0 is the front cap at +depth/2 with normal +z. Pass 1 is the back cap at
            // -depth/2 with normal -z.
            float z = front == 0 ? zf : zn;
            for (int i = 1; i < vertices - 1; i++) {
                // The front fan runs 0, i, i+1 and the back runs i+1, i, 0, so the back faces the
                // other way. An outline of N points yields N-2 triangles; a box gives 2. Each
                // triangle repeats its last vertex to fill a quad. UVs are fixed per corner, so
                // every triangle shows the same corner of the texture.
                int a = front == 0 ? 0 : i + 1, m = i, c = front == 0 ? i + 1 : 0;
                vertex(pose, consumer, p[a * 2], p[a * 2 + 1], z, 0, 0, 0, 0, front == 0 ? 1 : -1, light, overlay, paint, glowBrightness);
                vertex(pose, consumer, p[m * 2], p[m * 2 + 1], z, 1, 0, 0, 0, front == 0 ? 1 : -1, light, overlay, paint, glowBrightness);
                vertex(pose, consumer, p[c * 2], p[c * 2 + 1], z, 1, 1, 0, 0, front == 0 ? 1 : -1, light, overlay, paint, glowBrightness);
                vertex(pose, consumer, p[c * 2], p[c * 2 + 1], z, 1, 1, 0, 0, front == 0 ? 1 : -1, light, overlay, paint, glowBrightness);
            }
        }
        // side walls: one quad per edge
        for (int i = 0; i < vertices; i++) {
            // Wraps around so the last edge closes back to point 0.
            int j = (i + 1) % vertices;
            float dx = p[j * 2] - p[i * 2], dy = p[j * 2 + 1] - p[i * 2 + 1];
            float len = (float) Math.sqrt(dx * dx + dy * dy);
            // Skips repeated points, since the normal below divides by this length.
            if (len < 1e-5) continue;
            // The normal is the edge direction turned a quarter clockwise, which is outward for
            // counterclockwise outlines. An edge from (-1,-2) to (1,-2) gets (0,-1).
            float nx = dy / len, ny = -dx / len;
            vertex(pose, consumer, p[i * 2], p[i * 2 + 1], zn, 0, 0, nx, ny, 0, light, overlay, paint, glowBrightness);
            vertex(pose, consumer, p[j * 2], p[j * 2 + 1], zn, 1, 0, nx, ny, 0, light, overlay, paint, glowBrightness);
            vertex(pose, consumer, p[j * 2], p[j * 2 + 1], zf, 1, 1, nx, ny, 0, light, overlay, paint, glowBrightness);
            vertex(pose, consumer, p[i * 2], p[i * 2 + 1], zf, 0, 1, nx, ny, 0, light, overlay, paint, glowBrightness);
        }
        pose.m_85849_();
    }

    /**
     * The color is paint split into 8-bit channels, each scaled by brightness, with alpha always
     * 1. For example, 0xff7540 at 0.5 gives 0.5, about 0.229 and 0.125. Brightness above 1 is not
     * clamped here.
     */
    private static void vertex(PoseStack pose, VertexConsumer consumer, float x, float y, float z,
                               float u, float v, float nx, float ny, float nz,
                               int light, int overlay, int paint, float brightness) {
        consumer.m_252986_(pose.m_85850_().m_252922_(), x, y, z)
                .m_85950_((paint >> 16 & 255) / 255f * brightness, (paint >> 8 & 255) / 255f * brightness,
                        (paint & 255) / 255f * brightness, 1f)
                .m_7421_(u, v).m_86008_(overlay).m_85969_(light)
                .m_252939_(pose.m_85850_().m_252943_(), nx, ny, nz).m_5752_();
    }
}
