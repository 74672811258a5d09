/*
 * Draws each SoulCompanion by rendering a second entity built from the soul's visual tag: a
 * RemotePlayer when the tag holds AvatarUUID, otherwise an entity of the soul's sourceType taken
 * from the Forge entity registry. These entities are cached per soul id and reused from frame to
 * frame, and the whole cache is emptied when the soul's level changes. On each frame the cached
 * entity is synced to the soul and drawn. Every tenth tick a pair of green dust particles is also
 * spawned, and then the base renderer step runs.
 */
package local.sauraclasses.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import local.sauraclasses.SoulCompanion;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

public final class SoulRenderer extends EntityRenderer<SoulCompanion> {
    /**
     * Insertion-ordered, so the first key is always the earliest-built entry, which is the one the
     * size cap evicts.
     */
    private final Map<Integer, Entity> views = new LinkedHashMap<>();
    /**
     * The level the cached entities were created in; it is compared by reference on every frame.
     */
    private Level previous;

    public SoulRenderer(EntityRendererProvider.Context context) { super(context); f_114477_ = .4F; }
    /**
     * Returns the same path for every soul; the argument is never read.
     */
    @Override public ResourceLocation m_5478_(SoulCompanion entity) { return new ResourceLocation("minecraft", "textures/entity/zombie/zombie.png"); }

    @Override
    public void m_7392_(SoulCompanion soul, float yaw, float pt, PoseStack pose, MultiBufferSource source, int light) {
        // Entities built for one level are never drawn in another, because a level switch drops
        // the whole cache.
        if (previous != soul.m_9236_()) { views.clear(); previous = soul.m_9236_(); }
        Entity mirror = views.computeIfAbsent(soul.m_19879_(), id -> {
            Entity created = soul.visual().m_128403_("AvatarUUID")
                    ? new RemotePlayer((ClientLevel) soul.m_9236_(), new GameProfile(soul.visual().m_128342_("AvatarUUID"), soul.visual().m_128461_("AvatarName")))
                    : Optional.ofNullable(ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(soul.sourceType())))
                    .<Entity>map(type -> type.m_20615_(soul.m_9236_())).orElse(null);
            // A failed lookup, or one that would yield another SoulCompanion (which this same
            // renderer would draw again), falls back to f_20501_.
            if (created == null || created instanceof SoulCompanion) created = EntityType.f_20501_.m_20615_(soul.m_9236_());
            // The tag's Health entry is set to 100 before the tag is loaded into the new entity.
            var nbt = soul.visual().m_6426_(); nbt.m_128350_("Health", 100F); created.m_20258_(nbt); return created;
        });
        // An insert can bring the map to 257 entries; the earliest-built entity is then removed,
        // and it is rebuilt if that soul is drawn again.
        if (views.size() > 256) views.remove(views.keySet().iterator().next());
        // The mirror is refreshed from the soul on every frame so it follows the soul's position,
        // rotation and tick count. The tick count it had tells the first frame of a new tick.
        int shown = mirror.f_19797_;
        mirror.m_146884_(soul.m_20182_()); mirror.m_146922_(soul.m_146908_()); mirror.f_19859_ = soul.f_19859_; mirror.f_19797_ = soul.f_19797_;
        mirror.m_6593_(null);
        if (mirror instanceof LivingEntity living) {
            living.f_20883_ = soul.f_20883_; living.f_20884_ = soul.f_20884_; living.f_20885_ = soul.f_20885_; living.f_20886_ = soul.f_20886_;
            // For living entities the mirror also takes the f_267362_ state and four more fields
            // from the soul, and m_21153_ is given the mirror's own m_21233_ value.
            living.f_267362_.m_267566_(soul.f_267362_.m_267731_(), 1.0F); living.m_21153_(living.m_21233_());
        }
        // The push and pop keep transforms made while drawing the mirror out of the pose that the
        // base step uses afterwards.
        pose.m_85836_();
        f_114476_.m_114384_(mirror, 0.0, 0.0, 0.0, yaw, pt, pose, source, light);
        pose.m_85849_();
        // Two green dust specks sit 0.35 ahead of the soul at 0.83 of its height, one on each
        // side, on the first frame of every tenth tick. The side offset is .12 × min(2, width),
        // e.g. 0.072 for a width of 0.6.
        if (soul.f_19797_ % 10 == 0 && shown != soul.f_19797_) {
            var forward = soul.m_20154_();
            // The sideways offset uses (z, −x) of the facing vector. For a soul facing (0,0,1)
            // with width 0.6, the specks land at x ± 0.072 and z + 0.35.
            double spread = .12D * Math.min(2F, soul.m_20205_());
            for (int side : new int[]{-1, 1})
                soul.m_9236_().m_7106_(new DustParticleOptions(new Vector3f(.2F, 1F, .3F), .5F), soul.m_20185_() + forward.f_82479_ * .35D + forward.f_82481_ * spread * side, soul.m_20186_() + soul.m_20206_() * .83D, soul.m_20189_() + forward.f_82481_ * .35D - forward.f_82479_ * spread * side, 0, 0, 0);
        }
        // The base EntityRenderer step still runs for the soul itself after the mirror is drawn.
        super.m_7392_(soul, yaw, pt, pose, source, light);
    }
}
