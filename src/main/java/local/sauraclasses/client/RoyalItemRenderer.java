package local.sauraclasses.client;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import local.sauraclasses.Aegis;
import local.sauraclasses.ClassArmor;
import local.sauraclasses.ClassWeapon;
import local.sauraclasses.ClassesMod;
import local.sauraclasses.Kind;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Renders the mod's items. The base is the item sprite, extruded into a 3D
 * slab with side plates traced from its alpha outline; the Radiance mask is
 * then drawn as a pulsing glow over both faces. The codex, the paladin sword,
 * class weapons and the gunslinger helmet use their own models instead.
 */
public final class RoyalItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Created on first call to instance() and then reused for every later call.
     */
    private static RoyalItemRenderer INSTANCE;

    public static RoyalItemRenderer instance() {
        if (INSTANCE == null) INSTANCE = new RoyalItemRenderer();
        return INSTANCE;
    }

    public RoyalItemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    /** Extruded edges per sprite texture. */
    private static final Map<ResourceLocation, List<Edge>> EDGES = new HashMap<>();

    /** Drops the cached edge meshes so they are rebuilt from the current textures. */
    public static void clearMeshes() {
        // Only the edge meshes are cached here. The hat part stays cached after this call.
        EDGES.clear();
    }

    /**
     * Outline segment in item space (0..1, y up), with its UV and its outward normal in the x/y
     * plane.
     */
    private record Edge(float x1, float y1, float x2, float y2,
                        float u1, float v1, float u2, float v2, float nx, float ny) {}

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                        MultiBufferSource buffers, int light, int overlay) {
        // The base comes first. If renderBase returns early, for example for an unregistered item,
        // the socket aura is still drawn.
        renderBase(stack, context, pose, buffers, light, overlay);
        // Then the socket aura on top of the base.
        SocketWeaponAura.render(stack, context, pose, buffers);
    }

    private void renderBase(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                        MultiBufferSource buffers, int light, int overlay) {
        // The sprite is looked up under the mod's namespace by the item's registry path, whatever
        // the item's own namespace is.
        ResourceLocation texture = ForgeRegistries.ITEMS
                .getKey(stack.m_41720_());
        if (texture == null) return;
        texture = ClassesMod.id("textures/item/" + texture.m_135815_() + ".png");

        // With no value here, the wall clock is used at 50,000,000 ns per step, which gives 20
        // steps per second.
        float t = Minecraft.m_91087_().f_91073_ == null ? System.nanoTime() / 50_000_000L
                : Minecraft.m_91087_().f_91073_.m_46467_() + Minecraft.m_91087_().m_91296_();
        float pulse = Radiance.pulse(t);

        // Codex: programmatic model instead of a sprite.
        if (stack.m_150930_(ClassesMod.CODEX.get())) {
            // Codex and paladin sword are tested before the class-weapon check, so these two items
            // always take their own models.
            WeaponModels.remote(pose, buffers, light, overlay, pulse);
            return;
        }
        // Paladin sword: programmatic model instead of a sprite.
        if (stack.m_150930_(ClassesMod.PALADIN_SWORD.get())) {
            WeaponModels.sword(context, pose, buffers, light, overlay, pulse);
            return;
        }

        // Class weapons and Aegis items get their programmatic model here,
        // instead of being extruded as one flat sprite layer.
        Kind modelKind = stack.m_41720_() instanceof ClassWeapon cw ? cw.kind
                : stack.m_41720_() instanceof Aegis ? Kind.PALADIN : null;
        if (modelKind != null) {
            WeaponModels.render(modelKind, context, pose, buffers, light, overlay, pulse);
            return;
        }

        // Gunslinger helmet: drawn with the armor model's head part instead
        // of the sprite slab.
        if (stack.m_41720_() instanceof ClassArmor armor && armor.kind == Kind.GUNSLINGER
                && armor.m_266204_() == ArmorItem.Type.HELMET) {
            mageHat(pose, buffers, light, overlay, pulse);
            return;
        }

        // Armor is extruded thinner and gets no side plates.
        boolean armor = stack.m_41720_() instanceof ClassArmor;
        // Slab centred on z = 0.5. Plain items are 0.11 thick (0.445 to 0.555) and armor is 0.05
        // thick (0.475 to 0.525).
        float front = armor ? 0.5F + 0.025F : 0.5F + 0.055F;
        float back = armor ? 0.5F - 0.025F : 0.5F - 0.055F;
        VertexConsumer cutout = buffers.m_6299_(RenderType.m_110458_(texture));
        faces(pose, cutout, back, front, light, 1.0F, overlay);
        if (!armor) {
            // Built once per texture and reused until clearMeshes(). A missing or unreadable
            // texture throws, and nothing is cached for it.
            for (Edge edge : EDGES.computeIfAbsent(texture, RoyalItemRenderer::extrude)) {
                side(pose, cutout, edge, back, front, light, overlay);
            }
        }
        // Flush the cutout so the mask pass lands on top of the faces.
        if (buffers instanceof MultiBufferSource.BufferSource source) {
            // Other buffer sources are not flushed, so their draw order is up to the caller.
            source.m_109912_(RenderType.m_110458_(texture));
        }

        // Radiance mask over both faces, at full brightness with the pulse as colour.
        ResourceLocation mask = Radiance.mask(texture);
        VertexConsumer glow = buffers.m_6299_(RenderType.m_110488_(mask));
        // z-fighting offset so the glow wins over the coplanar base face
        float eps = 0.001F;
        // 0xF000F0 is full-bright packed light: 15 in both the 0xF0 and 0xF00000 nibbles.
        faces(pose, glow, back - eps, front + eps, 0xF000F0, pulse, OverlayTexture.f_118083_);

        // Outside the GUI only: a slightly enlarged, fainter second radiance
        // pass reads as an aura around the item.
        if (context != ItemDisplayContext.GUI) {
            // Scales by 1.025 about (0.5, 0.5, 0.5), so the corners 0 and 1 move to -0.0125 and
            // 1.0125.
            pose.m_85836_();
            pose.m_85837_(0.5D, 0.5D, 0.5D);
            pose.m_85841_(1.025F, 1.025F, 1.025F);
            pose.m_85837_(-0.5D, -0.5D, -0.5D);
            faces(pose, buffers.m_6299_(RenderType.m_110488_(mask)),
                    back - eps * 2.0F, front + eps * 2.0F, 0xF000F0, pulse * 0.18F, OverlayTexture.f_118083_);
            pose.m_85849_();
        }
    }

    /**
     * Gunslinger hat: the head part of the armor model, built on first use,
     * with the shared radiance pulse drawn over it.
     */
    private static ModelPart mageHat;

    private static void mageHat(PoseStack pose, MultiBufferSource buffers,
                        int light, int overlay, float pulse) {
        // Built on first use, then reused for the rest of the session.
        if (mageHat == null) mageHat = RoyalArmorModel.layer(Kind.GUNSLINGER, false).m_171564_().m_171324_("head");
        ResourceLocation texture = Radiance.armor(Kind.GUNSLINGER, false);
        pose.m_85836_();
        // Place the hat in the item slot and tilt it a touch forward.
        pose.m_85837_(0.5D, -0.08D, 0.5D);
        // Two negative axes together amount to a 180 degree turn about x, so handedness and
        // winding are kept.
        pose.m_85841_(0.76F, -0.76F, -0.76F); // scale down and flip into model space
        pose.m_252781_(Axis.f_252529_.m_252977_(-20.0F));
        mageHat.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(texture)), light, overlay);
        // flush the cutout, then the radiance pulses over the same mesh
        if (buffers instanceof MultiBufferSource.BufferSource source) {
            source.m_109912_(RenderType.m_110458_(texture));
        }
        mageHat.m_104306_(pose, buffers.m_6299_(RenderType.m_110488_(Radiance.mask(texture))),
                0xF000F0, OverlayTexture.f_118083_, pulse, pulse, pulse, 1.0F);
        pose.m_85849_();
    }

    /** Outline of the sprite's opaque pixels, as side plates between the faces. */
    private static List<Edge> extrude(ResourceLocation texture) {
        // Both the stream and the image are closed when the method returns, including when the
        // read fails.
        try (InputStream in = Minecraft.m_91087_().m_91098_().m_215595_(texture);
             NativeImage image = NativeImage.m_85058_(in)) {
            int width = image.m_84982_();
            int height = image.m_85084_();
            List<Edge> edges = new ArrayList<>();
            // horizontal boundaries (top/bottom): walk each row's outline runs
            for (int y = 0; y < height; y++) {
                // side -1 compares each pixel with the row above it, side +1 with the row below.
                for (int side : new int[]{-1, 1}) {
                    int runStart = -1;
                    // x runs to width inclusive, so a run that touches the right border still
                    // closes.
                    for (int x = 0; x <= width; x++) {
                        boolean boundary = x < width && solid(image, x, y) && !solid(image, x, y + side);
                        if (boundary && runStart < 0) runStart = x;
                        if (!boundary && runStart >= 0) {
                            // Image rows run downward and item y runs upward. For a 16 px sprite,
                            // row 3 with side +1 gives yTop = 1 - 4/16 = 0.75.
                            float yTop = 1.0F - (float) (y + (side > 0 ? 1 : 0)) / height;
                            // UVs sample the pixel-centre row and are inset 0.2 px from the run
                            // ends, so the plate takes the edge pixel's colour and not a
                            // neighbour's.
                            edges.add(new Edge(
                                    (float) runStart / width, yTop, (float) x / width, yTop,
                                    (runStart + 0.2F) / width, (y + 0.5F) / height,
                                    (x - 0.2F) / width, (y + 0.5F) / height, 0.0F, -side));
                            runStart = -1;
                        }
                    }
                }
            }
            // vertical boundaries (left/right)
            for (int x = 0; x < width; x++) {
                for (int side : new int[]{-1, 1}) {
                    int runStart = -1;
                    for (int y = 0; y <= height; y++) {
                        boolean boundary = y < height && solid(image, x, y) && !solid(image, x + side, y);
                        if (boundary && runStart < 0) runStart = y;
                        if (!boundary && runStart >= 0) {
                            // The right side (+1) sits on the pixel's far edge. For x = 5 in a 16
                            // px sprite, that is 6/16.
                            float uSide = (float) (x + (side > 0 ? 1 : 0)) / width;
                            edges.add(new Edge(uSide, 1.0F - (float) runStart / height,
                                    uSide, 1.0F - (float) y / height,
                                    (x + 0.5F) / width, (runStart + 0.2F) / height,
                                    (x + 0.5F) / width, (y - 0.2F) / height,
                                    side, 0.0F));
                            runStart = -1;
                        }
                    }
                }
            }
            return edges;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean solid(NativeImage image, int x, int y) {
        // A pixel counts as solid when its top byte is over 100. Out-of-range pixels count as
        // empty, so pixels on the border still get plates.
        return x >= 0 && y >= 0 && x < image.m_84982_() && y < image.m_85084_()
                && (image.m_84985_(x, y) >>> 24) > 100;
    }

    private static void faces(PoseStack pose, VertexConsumer buf, float back, float front,
                              int light, float brightness, int overlay) {
        // front (+z)
        vertex(pose, buf, 0, 0, front, 0, 1, 0, 0, 1, light, brightness, overlay);
        // The front face is wound counter-clockwise seen from +z. v runs 1 to 0 as y rises because
        // image rows run downward.
        vertex(pose, buf, 1, 0, front, 1, 1, 0, 0, 1, light, brightness, overlay);
        vertex(pose, buf, 1, 1, front, 1, 0, 0, 0, 1, light, brightness, overlay);
        vertex(pose, buf, 0, 1, front, 0, 0, 0, 0, 1, light, brightness, overlay);
        // back (-z), reversed winding
        vertex(pose, buf, 1, 0, back, 1, 1, 0, 0, -1, light, brightness, overlay);
        vertex(pose, buf, 0, 0, back, 0, 1, 0, 0, -1, light, brightness, overlay);
        vertex(pose, buf, 0, 1, back, 0, 0, 0, 0, -1, light, brightness, overlay);
        vertex(pose, buf, 1, 1, back, 1, 0, 0, 0, -1, light, brightness, overlay);
    }

    private static void side(PoseStack pose, VertexConsumer buf, Edge e,
                             float back, float front, int light, int overlay) {
        // outward plate spanning from the back face to the front face
        vertex(pose, buf, e.x1, e.y1, back, e.u1, e.v1, e.nx, e.ny, 0, light, 1, overlay);
        vertex(pose, buf, e.x2, e.y2, back, e.u2, e.v2, e.nx, e.ny, 0, light, 1, overlay);
        vertex(pose, buf, e.x2, e.y2, front, e.u2, e.v2, e.nx, e.ny, 0, light, 1, overlay);
        vertex(pose, buf, e.x1, e.y1, front, e.u1, e.v1, e.nx, e.ny, 0, light, 1, overlay);
    }

    private static void vertex(PoseStack pose, VertexConsumer buf, float x, float y, float z,
                               float u, float v, float nx, float ny, float nz,
                               int light, float brightness, int overlay) {
        buf.m_252986_(pose.m_85850_().m_252922_(), x, y, z)
                .m_85950_(brightness, brightness, brightness, 1.0F) // brightness as vertex colour
                .m_7421_(u, v)
                .m_86008_(overlay).m_85969_(light)
                .m_252939_(pose.m_85850_().m_252943_(), nx, ny, nz)
                .m_5752_();
    }
}
