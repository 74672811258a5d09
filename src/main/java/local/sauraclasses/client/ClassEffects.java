/*
 * Keeps and draws client-side ability effects that arrive from the network, plus ground markers
 * for living entities in a full set of one class's armor. receive checks each effect against the
 * current level and queues it with a lifetime in game ticks that depends on its mode. The queue
 * holds at most 128 entries and is emptied whenever the client level object changes. In the
 * after-particles render stage, expired effects are removed and the rest are drawn around the
 * camera, fading in and out. Armor markers and evolution visuals are drawn next, and then the
 * custom buffers are flushed; collectLights turns the same queue into light sources.
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import local.sauraclasses.ClassArmor;
import local.sauraclasses.ClassesMod;
import local.sauraclasses.Kind;
import local.sauraclasses.Net;
import local.sauraclasses.RenderOptions;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Short-lived ability effects and class armor markers drawn in the world. */
@Mod.EventBusSubscriber(modid = "sauraclasses", value = Dist.CLIENT)
public final class ClassEffects {
	/** Number of effects drawn so far. */
	public static long rendered;
	/**
	 * born is the level game time when the effect arrived and life is its length in ticks; an
	 * effect is live while now - born <= life.
	 */
	private record Effect(Net.Fx data, long born, int life) {}
	/**
	 * Insertion order is arrival order, so removing from the front drops the oldest effects.
	 */
	private static final Deque<Effect> ACTIVE = new ArrayDeque<>();
	/**
	 * Level that the queued effects belong to; an identity comparison with the current level
	 * detects a level switch and discards stale effects.
	 */
	private static ClientLevel world;

	public static int count() { return ACTIVE.size(); }

	public static void receive(Net.Fx fx) {
		Minecraft minecraft = Minecraft.m_91087_();
		// Drops the effect if no level is loaded, if the mode is outside 0..5, if the kind is
		// unknown, if a coordinate is NaN or infinite, or if the dimension string differs from the
		// current level's. render relies on Kind.at being non-null for every queued effect.
		if (minecraft.f_91073_ == null || fx.mode() < 0 || fx.mode() > 5 || Kind.at(fx.kind()) == null
				|| !Double.isFinite(fx.x()) || !Double.isFinite(fx.y()) || !Double.isFinite(fx.z())
				|| !minecraft.f_91073_.m_46472_().m_135782_().toString().equals(fx.dimension())) return;
		if (world != minecraft.f_91073_) {
			ACTIVE.clear();
			world = minecraft.f_91073_;
		}
		// Because of the check above, the default branch is reached only by mode 0, which lasts 24
		// ticks.
		int life =
				switch (fx.mode()) {
					case 1 -> 9;
					case 2 -> 10;
					case 3 -> 36;
					case 4 -> 22;
					case 5 -> 18;
					default -> 24;
				};
		// When the 129th effect is added, the loop below removes the oldest one.
		ACTIVE.addLast(new Effect(fx, minecraft.f_91073_.m_46467_(), life));
		while (ACTIVE.size() > 128) ACTIVE.removeFirst();
	}

	public static void clear() {
		ACTIVE.clear();
		world = null;
		TemporaryLights.clear();
		EvolutionVisuals.clear();
	}

	/**
	 * Only modes 0, 3, 4 and 5 give light, at level 12, one block above the block that holds the
	 * point. Mode 3 stays at the packet position; the other modes follow the source entity when
	 * the level can find it. Expired effects are skipped here but only removed by render.
	 */
	public static void collectLights(List<TemporaryLights.Source> out, long now) {
		if (world == null) return;
		for (Effect effect : ACTIVE) {
			if (now - effect.born > effect.life) continue;
			Net.Fx fx = effect.data;
			if (fx.mode() != 0 && fx.mode() != 3 && fx.mode() != 4 && fx.mode() != 5) continue;
			Vec3 point = new Vec3(fx.x(), fx.y(), fx.z());
			Entity source = world.m_6815_(fx.entity());
			if (fx.mode() != 3 && source != null) point = source.m_20182_();
			out.add(new TemporaryLights.Source(BlockPos.m_274446_(point).m_7494_(), 12));
		}
	}

	@SubscribeEvent
	public static void render(RenderLevelStageEvent event) {
		// The AFTER_SKY stage only starts SpellGeometry with the current detail setting; effects
		// are drawn later, in AFTER_PARTICLES.
		if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_SKY)
			SpellGeometry.begin(RenderOptions.DETAIL.get());
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
		Minecraft minecraft = Minecraft.m_91087_();
		if (minecraft.f_91073_ == null) return;
		if (world != minecraft.f_91073_) {
			ACTIVE.clear();
			world = minecraft.f_91073_;
		}
		float pt = event.getPartialTick();
		long now = world.m_46467_();
		// Purging first means every drawn effect has age <= life + 1, so progress stays close to
		// its 0..1 range.
		ACTIVE.removeIf(effect -> now - effect.born > effect.life);
		PoseStack pose = event.getPoseStack();
		Camera camera = event.getCamera();
		Vec3 camPos = camera.m_90583_();
		MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
		// The pose is pushed and shifted by the negated camera position so that world coordinates
		// can be used directly; it is popped after the evolution visuals.
		pose.m_85836_();
		pose.m_85837_(-camPos.f_82479_, -camPos.f_82480_, -camPos.f_82481_);

		for (Effect effect : ACTIVE) {
			Net.Fx fx = effect.data;
			Vec3 center = new Vec3(fx.x(), fx.y(), fx.z());
			// Range check on the packet position: a squared distance over 4096 means farther than
			// 64 blocks.
			if (camPos.m_82557_(center) > 64 * 64) continue;
			Entity entity = world.m_6815_(fx.entity());
			// Modes 0, 1, 4 and 5 follow the entity's interpolated position; modes 2 and 3 stay
			// where they were sent.
			if ((fx.mode() == 0 || fx.mode() == 1 || fx.mode() == 4 || fx.mode() == 5) && entity != null)
				center = entity.m_20318_(pt);
			// Age includes the partial tick for smooth motion. For life 24 and age 6, progress is
			// 0.25 and alpha is sin(pi/4), about 0.71; alpha peaks at half life and returns to 0
			// at the end.
			float age = (now - effect.born) + pt;
			float progress = Math.min(1f, age / effect.life);
			float alpha = (float) Math.sin(Math.PI * progress);
			Kind kind = Kind.at(fx.kind());
			float facing = entity == null ? 0 : -entity.m_146908_();

			// Each mode draws its own shapes around the class circle texture.
			ResourceLocation circle = ClassesMod.id("textures/vfx/" + kind.id() + "_circle.png");
			switch (fx.mode()) {
				case 0 -> {
					// Mode 0 draws a ground circle that grows 0.015 per tick and spins 2 degrees
					// per tick, then an upright circle 0.8 blocks ahead along the look vector and
					// 1.2 blocks up.
					ground(pose, buffers, circle, center.m_82520_(0, 0.06, 0), 1 + age * 0.015f, age * 2, alpha * 0.8f, kind.color);
					pose.m_85836_();
					Vec3 look = entity == null ? new Vec3(0, 0, 1) : entity.m_20154_();
					pose.m_85837_(center.f_82479_ + look.f_82479_ * 0.8, center.f_82480_ + 1.2, center.f_82481_ + look.f_82481_ * 0.8);
					pose.m_252781_(Axis.f_252436_.m_252977_(facing));
					pose.m_252781_(Axis.f_252403_.m_252977_(-age * 3));
					quad(pose, buffers, circle, 0.55f + age * 0.004f, alpha, kind.color);
					pose.m_85849_();
				}
				case 1 -> {
					Vec3 direction = entity == null ? new Vec3(0, 0, 1) : entity.m_20154_();
					// The impact sits 1.4 blocks along the look direction and 1 block up.
					ClassStyle.impact(pose, buffers, kind, center.m_82549_(direction.m_82490_(1.4)).m_82520_(0, 1, 0),
							1.1f, progress, kind.color, alpha, RenderOptions.DETAIL.get());
				}
				case 2 -> ClassStyle.impact(pose, buffers, kind, center, 0.8f, progress, kind.color, alpha,
						RenderOptions.DETAIL.get());
				case 3 -> {
					ground(pose, buffers, circle, center.m_82520_(0, 0.06, 0), 1.4f + progress * 0.4f, age * 2, alpha,
							kind.color);
					// As progress goes from 0 to 1, this second circle rises from 0.3 to 1.8,
					// shrinks from 0.9 to 0.65 and spins the other way.
					ground(pose, buffers, circle, center.m_82520_(0, 0.3 + progress * 1.5, 0), 0.9f - progress * 0.25f,
							-age * 3, alpha * 0.65f, kind.color);
				}
				case 4 -> {
					ground(pose, buffers, circle, center.m_82520_(0, 0.06, 0), 0.8f + progress * 0.25f, age * 2, alpha * 0.8f,
							kind.color);
					billboard(pose, buffers, sprite("nova"), center.m_82520_(0, 1, 0), 0.35f + progress * 0.5f,
							alpha * 0.7f, kind.color, camera);
				}
				case 5 -> {
					// Three stacked circles 0.55 apart, starting 0.2 up, with alternating spin
					// directions.
					for (int i = 0; i < 3; i++)
						ground(pose, buffers, circle, center.m_82520_(0, 0.2 + i * 0.55, 0),
								0.65f + progress * 0.2f, age * (i % 2 == 0 ? 3 : -3), alpha * 0.6f, kind.color);
				}
				default -> {}
			}
			// Counts every live effect in range, including any that reach the default case.
			rendered++;
		}

		// Living entities wearing a full set of one class's armor get a permanent ground marker (at most 24).
		int accent = 0;
		// Only living entities within 32 blocks (squared distance 1024) are considered, and those
		// for which m_20145_ is true are skipped.
		for (Entity entity : world.m_104735_()) {
			if (!(entity instanceof LivingEntity living) || living.m_20145_()
					|| camPos.m_82557_(living.m_20182_()) > 1024) continue;
			Kind kind = null;
			boolean matching = true;
			// All four armor slots must hold ClassArmor of a single kind; any other item or a
			// mixed kind stops the check.
			for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST,
					EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
				if (!(living.m_6844_(slot).m_41720_() instanceof ClassArmor armor)) {
					matching = false;
					break;
				}
				if (kind == null) kind = armor.kind;
				else if (kind != armor.kind) {
					matching = false;
					break;
				}
			}
			// When matching is true, kind has been set by the first slot. Only matching entities
			// raise accent, so the 25th and later are skipped.
			if (!matching || ++accent > 24) continue;
			Vec3 pos = living.m_20318_(pt);
			// t drives a spin of 0.7 degrees per tick and an alpha that pulses from a base of
			// 0.075.
			float t = now + pt;
			ground(pose, buffers, ClassesMod.id("textures/vfx/" + kind.id() + "_circle.png"), pos.m_82520_(0, 0.035, 0),
					0.55f, t * 0.7f, 0.075f + 0.08f * Radiance.pulse(t), kind.color);
			// No orbiting sparkles around the local player in first person.
			if (living == minecraft.f_91074_ && minecraft.f_91066_.m_92176_().m_90612_()) continue;
			for (int i = 0; i < 3; i++) {
				// Three sparkles 120 degrees apart on a radius of 0.65, bobbing 0.2 around a
				// height of 0.75 at twice the orbit rate.
				double phase = t * 0.035 + i * Math.PI * 2 / 3;
				billboard(pose, buffers, sprite("sparkle"),
						pos.m_82520_(Math.cos(phase) * 0.65, 0.75 + Math.sin(phase * 2) * 0.2, Math.sin(phase) * 0.65),
						0.045f, 0.55f, kind.color, camera);
			}
		}
		EvolutionVisuals.render(pose, buffers, camera, pt);
		pose.m_85849_();
		// Each render type is flushed here so it draws in this stage; a sprite name not in the
		// list below is not flushed by this method.
		buffers.m_109912_(ProceduralSigils.TYPE);
		buffers.m_109912_(SpellGeometry.TYPE);
		buffers.m_109912_(SpellGeometry.CORE);
		buffers.m_109912_(FxType.get(SkillFlipbooks.FIRE));
		buffers.m_109912_(FxType.get(SkillFlipbooks.FROST));
		for (String name : new String[] {"slash", "impact", "nova", "sparkle"})
			buffers.m_109912_(FxType.get(sprite(name)));
	}

	/**
	 * Maps a name to textures/vfx/<name>.png in the mod namespace.
	 */
	private static ResourceLocation sprite(String name) {
		return ClassesMod.id("textures/vfx/" + name + ".png");
	}

	/**
	 * Rotating by the camera orientation makes the quad face the viewer.
	 */
	private static void billboard(PoseStack pose, MultiBufferSource buffers, ResourceLocation texture, Vec3 center,
			float size, float alpha, int color, Camera camera) {
		pose.m_85836_();
		pose.m_85837_(center.f_82479_, center.f_82480_, center.f_82481_);
		pose.m_252781_(camera.m_253121_());
		quad(pose, buffers, texture, size, alpha, color);
		pose.m_85849_();
	}

	/**
	 * The 90-degree turn about X lays the quad flat; spin is then applied in degrees about the
	 * quad's own normal.
	 */
	private static void ground(PoseStack pose, MultiBufferSource buffers, ResourceLocation texture, Vec3 center,
			float size, float spin, float alpha, int color) {
		pose.m_85836_();
		pose.m_85837_(center.f_82479_, center.f_82480_, center.f_82481_);
		pose.m_252781_(Axis.f_252529_.m_252977_(90));
		pose.m_252781_(Axis.f_252403_.m_252977_(spin));
		quad(pose, buffers, texture, size, alpha, color);
		pose.m_85849_();
	}

	private static void quad(PoseStack pose, MultiBufferSource buffers, ResourceLocation texture, float size,
		float alpha, int color) {
		// Circle textures are drawn procedurally, not sampled. The kind is the file name between
		// the last slash and the suffix, upper-cased, so "textures/vfx/abc_circle.png" asks
		// Kind.valueOf for ABC, which needs a constant of that exact name.
		if (texture.m_135815_().endsWith("_circle.png")) {
			ProceduralSigils.render(pose, buffers, size, alpha, color,
					Kind.valueOf(texture.m_135815_().substring(texture.m_135815_().lastIndexOf('/') + 1,
							texture.m_135815_().length() - "_circle.png".length()).toUpperCase(Locale.ROOT)));
			return;
		}
		VertexConsumer buffer = buffers.m_6299_(FxType.get(texture));
		// The quad is 2*size wide and centered on the origin; v is flipped so the texture's top is
		// at +y.
		vertex(pose, buffer, -size, -size, 0, 1, alpha, color);
		vertex(pose, buffer, size, -size, 1, 1, alpha, color);
		vertex(pose, buffer, size, size, 1, 0, alpha, color);
		vertex(pose, buffer, -size, size, 0, 0, alpha, color);
	}

	private static void vertex(PoseStack pose, VertexConsumer buffer, float x, float y, float u, float v,
			float alpha, int color) {
		// The color is unpacked from 0xRRGGBB (0xFF8000 gives 1.0, about 0.50 and 0), and 0xF000F0
		// is full block and sky light, so effects ignore world lighting.
		buffer.m_252986_(pose.m_85850_().m_252922_(), x, y, 0)
				.m_85950_((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f, alpha)
				.m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(0xF000F0)
				.m_252939_(pose.m_85850_().m_252943_(), 0, 0, 1).m_5752_();
	}

	/** Additive transparent textured render type, cached per texture. */
	public static final class FxType extends RenderType {
		/**
		 * One render type per texture, created on first use and reused.
		 */
		private static final Map<ResourceLocation, RenderType> TYPES = new HashMap<>();

		/**
		 * SRC_ALPHA with ONE adds alpha-scaled color to the frame, so overlaps brighten; the
		 * teardown restores blending to the default.
		 */
		private static final TransparencyStateShard ALPHA_ADDITIVE = new TransparencyStateShard("saura_alpha_additive",
				() -> {
					RenderSystem.enableBlend();
					RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
				}, () -> {
					RenderSystem.disableBlend();
					RenderSystem.defaultBlendFunc();
				});

		private FxType() {
			super("saura_class_fx", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS,
					256, false, true, () -> {}, () -> {});
		}

		public static RenderType get(ResourceLocation texture) {
			// The composite state binds the texture with its first flag set and its second clear
			// and applies the additive blending above.
			return TYPES.computeIfAbsent(texture, loc -> m_173215_("saura_class_fx", DefaultVertexFormat.f_85812_,
					VertexFormat.Mode.QUADS, 256, false, true,
					CompositeState.m_110628_().m_173292_(f_173073_)
							.m_173290_(new TextureStateShard(loc, true, false))
							.m_110685_(ALPHA_ADDITIVE)
							.m_110661_(f_110110_).m_110663_(f_110113_)
							.m_110687_(f_110115_).m_110691_(false)));
		}
	}
}
