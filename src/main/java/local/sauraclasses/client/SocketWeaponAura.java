/*
 * Gathers the strongest socketed tier for each element from a hand-held weapon, then draws that
 * element's animated planes around an anchor chosen by the weapon's class. Only the four hand
 * contexts pass the first check, and weapons with no gems or no loaded world draw nothing. The
 * outer pose push is matched by one pop at the end, and each layer pushes and pops its own offset
 * inside it. draws counts every element drawn across all calls.
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import local.sauraclasses.ClassWeapon;
import local.sauraclasses.ClassesMod;
import local.sauraclasses.Kind;
import local.sauraclasses.SocketStones;
import local.sauraclasses.WeaponGrowth;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Animated elemental energy drawn on socketed weapons held in hand: three
 *  layers of two crossed planes per socketed element, textured by element,
 *  larger with stone tier and weapon level, anchored per class. */
public final class SocketWeaponAura {
    /**
     * Only ever incremented, once for each element drawn per call.
     */
    public static long draws;

    public static void render(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers) {
        if (context != ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                && context != ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                && context != ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                && context != ItemDisplayContext.THIRD_PERSON_LEFT_HAND)
            return;
        ListTag gems = WeaponGrowth.gems(stack);
        if (gems.isEmpty())
            return;
        // highest tier socketed per element, over the first five sockets
        int[] tiers = new int[SocketStones.Element.values().length];
        for (int i = 0; i < Math.min(5, gems.size()); i++) {
            CompoundTag s = gems.m_128728_(i);
            int element = s.m_128451_("Element");
            if (element < 0 || element >= tiers.length)
                continue;
            // Tiers are clamped to 1..10 before the max, so a gem with tier 0 still shows at tier
            // 1 and a tier 14 counts as 10; out-of-range element indices are skipped above.
            tiers[element] = Math.max(tiers[element], Math.max(1, Math.min(10, s.m_128451_("Tier"))));
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null)
            return;
        // World time plus the frame's partial tick gives a smoothly rising clock for the
        // animation.
        float ticks = mc.f_91073_.m_46467_() + mc.m_91296_();
        Kind kind = stack.m_41720_() instanceof ClassWeapon weapon ? weapon.kind : Kind.PALADIN;
        boolean holySword = stack.m_150930_(ClassesMod.PALADIN_SWORD.get());
        pose.m_85836_();
        pose.m_85837_(0.5, 0.5, 0.5);
        // After moving to the item's centre, a 1/16 scale makes one unit equal one item pixel for
        // the class offsets below.
        pose.m_85841_(0.0625f, 0.0625f, 0.0625f);
        if (holySword)
            pose.m_252880_(0, 5.0f, 0);
        else
            switch (kind) {
                case PALADIN -> pose.m_85837_(0, 0, 1.2);
                case ASSASSIN -> pose.m_252880_(0, 4.0f, 0);
                case BERSERKER, ARTIFICER -> pose.m_252880_(0, 5.0f, 0);
                case GUNSLINGER -> pose.m_85837_(2.0, 3.6, 0);
                case RANGER -> pose.m_252880_(1, 0, 0);
                default -> pose.m_85837_(0, 4.5, 0);
            }
        for (int e = 0; e < tiers.length; e++) {
            if (tiers[e] == 0)
                continue;
            draws++;
            SocketStones.Element element = SocketStones.Element.values()[e];
            int layers = 3;
            // Tier and weapon level both enlarge the half-size, for example tier 10 at level 20
            // gives 2.1 + 0.7 + 0.12 = 2.92.
            float size = 2.1f + tiers[e] * 0.07f + WeaponGrowth.level(stack) * 0.006f;
            for (int layer = 0; layer < layers; layer++) {
                // 16-frame animation, offset per layer and element
                int frame = Math.floorMod((int) (ticks * 1.3f) + layer * 5 + e * 3, 16);
                VertexConsumer vc = buffers.m_6299_(RenderType.m_110473_(
                        ClassesMod.id("textures/particle/" + element.id() + "_" + frame + ".png")));
                // per-class anchor and spread in item space
                float ox = 0, oy = layer * 2.8f + 1.0f, oz = 1.1f;
                if (kind == Kind.GUNSLINGER && !holySword) {
                    ox = layer * 2.8f;
                    oy = 1.2f;
                }
                if (kind == Kind.RANGER) {
                    ox = -2.0f;
                    oy = (layer - 1) * 5;
                }
                if (kind == Kind.PALADIN && !holySword) {
                    ox = (layer - 1) * 2.6f;
                    oy = 2.0f;
                    oz = 1.8f;
                }
                if (kind == Kind.ASSASSIN) {
                    ox = layer % 2 == 0 ? -3 : 3;
                    oy = 1 + layer;
                }
                pose.m_85836_();
                // Each element is pushed 0.004 further in z so that planes of different elements
                // drawn in the same spot do not overlap exactly.
                pose.m_252880_(ox, oy, oz + e * 0.004f);
                // two crossed planes
                quad(pose, vc, size, 0.90f);
                pose.m_252781_(Axis.f_252436_.m_252977_(90));
                quad(pose, vc, size, 0.75f);
                pose.m_85849_();
            }
        }
        pose.m_85849_();
    }

    /**
     * A square of half-size s centred on the origin, with v running from 1 at the bottom to 0 at
     * the top so the texture stands upright.
     */
    private static void quad(PoseStack pose, VertexConsumer vc, float s, float alpha) {
        vertex(pose, vc, -s, -s, 0, 0, 1, alpha);
        vertex(pose, vc, s, -s, 0, 1, 1, alpha);
        vertex(pose, vc, s, s, 0, 1, 0, alpha);
        vertex(pose, vc, -s, s, 0, 0, 0, alpha);
    }

    private static void vertex(PoseStack p, VertexConsumer vc, float x, float y, float z, float u, float v, float a) {
        // full-bright light
        vc.m_252986_(p.m_85850_().m_252922_(), x, y, z).m_85950_(1, 1, 1, a).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880)
                .m_252939_(p.m_85850_().m_252943_(), 0, 0, 1).m_5752_();
    }
}
