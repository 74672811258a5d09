/*
 * Runs timed class moves for players on the server, keeping at most one in-flight Run per player
 * in a static map keyed by UUID. start checks readiness, the cooldown and the Gunslinger ammo
 * cost, snapshots the cast into a Run, stores a cooldown tick in the player's persistent data and
 * sends a start Sequence packet. tick is then called per player: it cancels the run through stop
 * when conditions break, moves the player, waits out the charge and fires the form's bolts, beams,
 * rain drops or strikes on fixed tick intervals. Each hit is followed by Stroke packets that draw
 * the effects for nearby clients.
 */
package local.sauraclasses;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import local.saura.DownedManager;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/**
 * Has only static members, so RUNS and the counters are shared by every player and level; HashMap
 * gives no synchronization of its own.
 */
public final class Evolution {
  /**
   * start refuses a second Run while one is present; stop, the cancel path in tick and clear are
   * what remove entries.
   */
  private static final Map<UUID, Run> RUNS = new HashMap<>();
  /**
   * Incremented once per beam, rain drop, strike pulse or chain, not once per entity hit.
   */
  public static long strikes;
  /**
   * Counts only bolts actually added to the world in launch; a bolt whose spawn checks fail is not
   * counted, though its stroke is still sent.
   */
  public static long projectiles;
  /**
   * Fields other than shot, pulse, beam, previous and secondary are fixed at cast time. shot,
   * pulse and beam are progress counters read and advanced by tick, and previous is the position
   * used to detect a sudden jump.
   */
  public static final class Run { public final ItemStack weapon; public final Kind kind; public final int level, tier; public final MoveBook.Move move; public final long started; public final ResourceKey<Level> dimension; public final Vec3 origin, aim, forward; public final UUID focus; public int shot, pulse, beam; public Vec3 previous; public boolean secondary;
    /**
     * Candidates whose direction from the player has a dot product below .10 with forward (more
     * than about 84 degrees off) are dropped. The first remaining one becomes focus and its box
     * center the aim; otherwise the aim is range(tier) ahead of the eye. clip then stops the aim
     * at the first block collider.
     */
    Run(ServerPlayer player, Kind kind) { weapon = WeaponGrowth.capture(WeaponGrowth.equipped(player)); this.kind=kind; level=Powers.level(player,kind); tier=MoveBook.tier(level); move=MoveBook.get(kind,level); started=player.f_8924_.m_129783_().m_46467_(); dimension=player.m_9236_().m_46472_(); origin=player.m_20182_(); previous=origin; forward=player.m_20154_().m_82541_(); List<LivingEntity> list=Powers.targets(player,range(tier)); list.removeIf(e->e.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82526_(forward)<.10); focus=list.isEmpty()?null:list.get(0).m_20148_(); Vec3 point=list.isEmpty()?player.m_146892_().m_82549_(forward.m_82490_(range(tier))):list.get(0).m_20191_().m_82399_(); aim=clip(player,player.m_146892_(),point); } }
  /**
   * Range grows 2.5 per tier from 16, e.g. tier 4 gives 26, with tier 10 fixed at 48.
   */
  public static Run run(ServerPlayer player) { return RUNS.get(player.m_20148_()); } public static int active() { return RUNS.size(); } public static double range(int tier) { return tier==10?48:16+tier*2.5; }

  /**
   * A Run is built before the cost is paid, but it is only stored after spend succeeds, so a
   * failed payment leaves no state. For Gunslinger, SCShot counts 0..12. On 12 the cast costs 4,
   * is marked secondary (double damage) and resets the count, so every 13th shot is the heavy one.
   */
  public static boolean start(ServerPlayer player, Kind kind) { if (kind==null || Powers.kind(player)!=kind || !Powers.ready(player,kind) || player.m_20159_() || player.m_5803_()) return false; long now=player.f_8924_.m_129783_().m_46467_(); if (RUNS.containsKey(player.m_20148_()) || player.getPersistentData().m_128454_("SCMoveReady")>now) return false; Run run=new Run(player,kind); if (kind==Kind.GUNSLINGER) { /* every 13th shot is a doubled secondary that costs 4 */ int shot=player.getPersistentData().m_128451_("SCShot"); if (!Powers.spend(player,shot==12?4:1)) return false; player.getPersistentData().m_128405_("SCShot",shot==12?0:shot+1); run.secondary=shot==12; }
    // The cooldown is written at start, not at the end of the run, so it runs concurrently with
    // the move. The final false in Sequence marks a start; stop sends the same packet with true.
    RUNS.put(player.m_20148_(),run); player.getPersistentData().m_128356_("SCMoveReady",now+run.move.cooldown()); send(player,new SpellNet.Sequence(player.m_19879_(),kind.ordinal(),run.level,player.m_9236_().m_46467_(),run.origin,run.aim,run.forward,player.m_9236_().m_46472_().m_135782_().toString(),false)); ClassFx.cast(player,kind); player.m_21011_(InteractionHand.MAIN_HAND,true); Powers.message(player,run.move.name()); return true; }
  /**
   * stop sends the end packet with the current position as both points. clear drops every run
   * without sending any packet.
   */
  private static void send(ServerPlayer player, Object packet) { Net.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(()->player),packet); } public static void stop(ServerPlayer player) { Run run=RUNS.remove(player.m_20148_()); if (run!=null) send(player,new SpellNet.Sequence(player.m_19879_(),run.kind.ordinal(),run.level,player.m_9236_().m_46467_(),player.m_20182_(),player.m_20182_(),run.forward,player.m_9236_().m_46472_().m_135782_().toString(),true)); } public static void clear() { RUNS.clear(); }

  /**
   * age is ticks since start by server game time; a negative age only occurs if that clock moves
   * backwards, which the next check treats as a cancel.
   */
  public static void tick(ServerPlayer player) { Run run=RUNS.get(player.m_20148_()); if (run==null) return; int age=(int)(player.f_8924_.m_129783_().m_46467_()-run.started);
    // Runs get 8 ticks of grace past duration. The last test cancels on a squared move above 36,
    // more than 6 units since the previous tick.
    if (!player.m_6084_() || player.m_9232_() || Powers.kind(player)!=run.kind || player.m_9236_().m_46472_()!=run.dimension || DownedManager.isDowned(player) || player.m_20159_() || age<0 || age>run.move.duration()+8 || player.m_20182_().m_82557_(run.previous)>36) { stop(player); return; }
    // motion runs before the charge check, so players can move during wind-up. previous is
    // refreshed after motion, so the move's own displacement, including a blink of up to 10, never
    // trips the jump check on the next tick.
    motion(player,run,age); run.previous=player.m_20182_(); int charge=run.move.charge(); if (age<charge) return; int active=age-charge;
    // copies+1 counts the central source plus each copy.
    if (active==0) stroke(player,run,8,player.m_20182_(),player.m_20182_(),1,1,1); MoveBook.Form form=run.move.form(); int copies=run.move.copies()+1;
    // Projectile forms fire every 4 active ticks. For example, shots 3 and copies 0 give total 3,
    // with launches at active 0, 4 and 8.
    if (form==MoveBook.Form.BOLT||form==MoveBook.Form.FAN||form==MoveBook.Form.ORB) { int total=Math.max(run.move.shots(),copies); if (active%4==0&&run.shot<total) { launch(player,run,run.shot,total); run.shot++; } }
    else if (form==MoveBook.Form.BEAM) { if (active%5==0&&run.beam<Math.max(copies,run.move.pulses())) beam(player,run,run.beam++,false); }
    else if (form==MoveBook.Form.RAIN) { if (active%4==0&&run.shot<run.move.shots()) rain(player,run,run.shot++); }
    else if (active%6==0&&run.pulse<run.move.pulses()) strike(player,run,run.pulse++);
    // Cleric tiers 4 and 6 add follow-up beams once the bolts are done. With shots 3 and copies 2,
    // total is 3, so beams fire at active 18, 21 and 24 until beam reaches 3.
    if (run.kind==Kind.CLERIC&&(run.tier==4||run.tier==6)&&active>=Math.max(run.move.shots(),copies)*4+4&&active%3==0&&run.beam<copies) beam(player,run,run.beam++,false);
    // A single extra stroke from the player to the aim, sent once at active 4 for those tier-10
    // kinds.
    if (run.tier==10&&active==4&&(run.kind==Kind.BERSERKER||run.kind==Kind.ARTIFICER||run.kind==Kind.NECROMANCER||run.kind==Kind.DRUID)) stroke(player,run,run.kind==Kind.DRUID?6:7,player.m_20182_(),run.aim,5,45,0);
    // The tier-10 beam passes index 0 and does not advance run.beam, so it does not count toward
    // other beam limits.
    if (run.tier==10&&active==16&&(run.kind==Kind.NECROMANCER||run.kind==Kind.RANGER)) beam(player,run,0,false); if (run.kind==Kind.CLERIC&&run.tier>=5&&active==8) healing(player,run); if ((run.kind==Kind.PALADIN||run.kind==Kind.DRUID)&&run.tier>=6&&active==8) healing(player,run); }
  /**
   * clip returns the hit location of the block trace, which is the end point when nothing blocks.
   * hostile also requires, for plain mobs, that the mob is targeting this player.
   */
  public static Vec3 clip(ServerPlayer player, Vec3 from, Vec3 to) { return player.m_9236_().m_45547_(new ClipContext(from,to,ClipContext.Block.COLLIDER,ClipContext.Fluid.NONE,player)).m_82450_(); } public static boolean hostile(ServerPlayer player, LivingEntity entity) { return Powers.enemy(player,entity)&&(entity instanceof Monster||entity instanceof EnderDragon||entity instanceof Mob mob&&mob.m_5448_()==player); }
  /**
   * With copies, index cycles over the center and copy points: for copies 2, indexes 0 and 3 use
   * the center, 1 uses copy 0 and 2 uses copy 1. Without copies, shots fan out over a spread of
   * min(4, total*.9), e.g. 2.7 for 3 shots and 0 for one.
   */
  public static Vec3 source(ServerPlayer player, Run run, int index, int total) { Vec3 central=player.m_146892_().m_82549_(run.forward.m_82490_(.65)); if (run.move.copies()>0) { int point=index%(run.move.copies()+1); return point==0?central:MoveBook.copyPosition(run.kind,run.tier,player.m_20182_(),run.aim,run.forward,point-1,run.move.copies()).m_82520_(0,player.m_20192_(),0).m_82549_(run.forward.m_82490_(.65)); } return central.m_82549_(MoveBook.offset(run.forward,index,total,total>1?Math.min(4,total*.9):0)); }
  /**
   * Width steps by tier: .12 below 2, .23 at 2, .5 at 3, then .1 more per tier (tier 9 gives 1.1),
   * and 1.8 at 10. Damage is split evenly over total bolts. Speed is lower from tier 3 up.
   */
  private static void launch(ServerPlayer player, Run run, int index, int total) { Vec3 from=source(player,run,index,total); LivingEntity target=target(player,run,index); float width=run.tier<2?.12F:run.tier==2?.23F:run.tier==3?.5F:run.tier==10?1.8F:.5F+(run.tier-3)*.1F; Bolt bolt=new Bolt(player,damage(run)/Math.max(1,total),run.kind==Kind.GUNSLINGER?index%4:-1,run.level,target); bolt.getPersistentData().m_128365_("SCWeapon", run.weapon.m_41739_(new CompoundTag())); bolt.visual(run.kind,run.kind==Kind.GUNSLINGER?index%4:run.kind==Kind.RANGER?1:run.kind==Kind.NECROMANCER?2:run.tier>=3?3:0,width); bolt.m_146884_(from); bolt.m_20256_((target==null?run.aim:target.m_20191_().m_82399_()).m_82546_(from).m_82541_().m_82490_(run.tier>=3?.85:1.25)); if (player.m_284548_().m_46749_(BlockPos.m_274446_(from))&&!player.m_9236_().m_8055_(BlockPos.m_274446_(from)).m_280296_()) { player.m_284548_().m_7967_(bolt); projectiles++; } stroke(player,run,2,from,from,width,10,index); }
  /**
   * target is more lenient than the focus filter (dot at least -.2). A stable sort moves focus to
   * the front, then index cycles the first up to 6. With 4 targets, index 5 picks the second.
   * damage at tier 5 with ratio .5 is (6+7)*2.1 = 27.3. segmentDistance clamps the projection to
   * the segment: point (1,1,0) to (0,0,0)-(2,0,0) gives 1.
   */
  private static LivingEntity target(ServerPlayer player, Run run, int index) { List<LivingEntity> list=Powers.targets(player,range(run.tier)); list.removeIf(e->e.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82526_(run.forward)<-.2); if(run.focus!=null) list.sort(Comparator.comparingInt(e->e.m_20148_().equals(run.focus)?0:1)); return list.isEmpty()?null:list.get(index%Math.min(6,list.size())); } private static float damage(Run run) { return (float)((6+14*run.kind.ratio(run.level))*(1+run.tier*.22)*(run.tier==10?2.2:1)*(run.secondary?2:1)); } /* distance from point to the segment a-b */ public static double segmentDistance(Vec3 point, Vec3 a, Vec3 b) { Vec3 ab=b.m_82546_(a); double nearest=ab.m_82556_()<1.0e-4?0:Math.max(0,Math.min(1,point.m_82546_(a).m_82526_(ab)/ab.m_82556_())); return point.m_82554_(a.m_82549_(ab.m_82490_(nearest))); }
  /**
   * Width is .12+.09 per tier, 2.4 at tier 10. An entity is hit when its center lies within width
   * plus half its own width of the clipped segment, capped at 16 hits. Damage is split over
   * max(copies+1, pulses). strikes counts the beam once.
   */
  private static void beam(ServerPlayer player, Run run, int index, boolean raining) { Vec3 from=raining?run.aim.m_82520_(0,8+run.tier,0):source(player,run,index,Math.max(1,run.move.copies()+1)); float width=run.tier==10?2.4F:.12F+run.tier*.09F; Vec3 to=clip(player,from,run.aim); stroke(player,run,0,from,to,width,run.tier==10?35:18,index); int hits=0; for (LivingEntity entity:player.m_9236_().m_6443_(LivingEntity.class,new AABB(from,to).m_82400_(width+1),e->hostile(player,e))) { if(hits>=16)break; if(segmentDistance(entity.m_20191_().m_82399_(),from,to)<=width+entity.m_20205_()*.5){Powers.hit(player,entity,damage(run)/Math.max(1,Math.max(run.move.copies()+1,run.move.pulses()))); hits++;}} strikes++; impact(player,run,to,width*2+.6F); }
  /**
   * Drops start 8, 10 or 12 above the center in turn and are clipped down to the first block. The
   * area damage is split over shots, which is positive here because tick only calls rain while
   * shot is below it.
   */
  private static void rain(ServerPlayer player, Run run, int index) { LivingEntity target=target(player,run,index); Vec3 center=target==null?run.aim.m_82549_(MoveBook.offset(run.forward,index,run.move.shots(),5)):target.m_20191_().m_82399_(); Vec3 top=center.m_82520_(0,8+index%3*2,0); Vec3 bottom=clip(player,top,center); stroke(player,run,0,top,bottom,.12F+run.tier*.055F,14,index); area(player,run,bottom,1.5F+run.tier*.15F,damage(run)/run.move.shots(),false); impact(player,run,bottom,1.3F); strikes++; }
  /**
   * Paladins at tier 1 or lower without the paladin sword bash instead, at a point 2 ahead on the
   * horizontal. Melee forms at tier below 7 with no copies also pull the point to 2 ahead. CHAIN
   * hops from the eye through the first 2+tier targets and returns before the area damage. Only
   * ROOT passes true to area.
   */
  private static void strike(ServerPlayer player, Run run, int index) { if (run.kind==Kind.PALADIN&&run.tier<=1&&!run.weapon.m_150930_(ClassesMod.PALADIN_SWORD.get())) { Vec3 point=player.m_20182_().m_82549_(new Vec3(run.forward.f_82479_,0,run.forward.f_82481_).m_82541_().m_82490_(2)); stroke(player,run,2,player.m_146892_(),point.m_82520_(0,.9,0),run.move.radius(),18,index); ShieldBash.hit(player,run.origin,run.forward,damage(run)/run.move.pulses(),run.move.radius()); impact(player,run,point.m_82520_(0,.9,0),run.move.radius()); strikes++; return; } Vec3 point=run.aim; MoveBook.Form form=run.move.form(); if(form==MoveBook.Form.SLASH||form==MoveBook.Form.CHARGE||form==MoveBook.Form.SLAM){ if(run.move.copies()==0&&run.tier<7)point=player.m_20182_().m_82549_(new Vec3(run.forward.f_82479_,0,run.forward.f_82481_).m_82541_().m_82490_(2)); stroke(player,run,form==MoveBook.Form.SLASH?1:2,source(player,run,index,run.move.copies()+1),point,run.move.radius(),18,index);} if(form==MoveBook.Form.CHAIN){List<LivingEntity>l=Powers.targets(player,range(run.tier));Vec3 previous=player.m_146892_();int max=Math.min(l.size(),2+run.tier);for(int i=0;i<max;i++){LivingEntity entity=l.get(i);stroke(player,run,0,previous,entity.m_146892_(),.06F+run.tier*.025F,12,i);Powers.hit(player,entity,damage(run)/Math.max(1,run.move.pulses()));previous=entity.m_146892_();}strikes++;return;} if(form==MoveBook.Form.ROOT)stroke(player,run,3,point,point,run.move.radius(),35,index); if(form==MoveBook.Form.SUMMON)for(int i=0;i<Math.min(6,2+run.tier/2);i++)stroke(player,run,4,player.m_20182_().m_82549_(MoveBook.offset(run.forward,i,Math.min(6,2+run.tier/2),6)),point,1,26,i); area(player,run,point,run.move.radius(),damage(run)/run.move.pulses(),form==MoveBook.Form.ROOT); impact(player,run,point,run.move.radius()); strikes++; }
  /**
   * The box is a broad filter; each entity must also be inside the sphere and have an unblocked
   * trace from .3 above the point to its eye. Root applies that effect for 40+5*tier ticks at
   * amplifier 3 (60 at tier 4). Artificer tier 6 pulls hit entities toward the point.
   */
  private static void area(ServerPlayer player, Run run, Vec3 point, float radius, float damage, boolean root) { int hits=0; for(LivingEntity entity:player.m_9236_().m_6443_(LivingEntity.class,new AABB(point,point).m_82400_(radius),e->hostile(player,e))){if(hits>=16)break;if(entity.m_20238_(point)>radius*radius||clip(player,point.m_82520_(0,.3,0),entity.m_146892_()).m_82554_(entity.m_146892_())>.3)continue;Powers.hit(player,entity,damage);if(root)entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_,40+run.tier*5,3));if(run.kind==Kind.ARTIFICER&&run.tier==6){Vec3 v=point.m_82546_(entity.m_20182_()).m_82541_();entity.m_5997_(v.f_82479_*.5,.05,v.f_82481_*.5);}hits++;} }
  /**
   * The sound stroke is rate-limited through ClassFx.ready with a 6-tick key; the visual ring
   * radius is capped at 14.
   */
  private static void impact(ServerPlayer player, Run run, Vec3 point, float radius) { if(ClassFx.ready(player,"SCMoveSoundImpact",6))stroke(player,run,8,point,point,1,1,2); stroke(player,run,2,point,point,Math.min(14,radius),18,0); }
  /**
   * The heal radius is min(24, 8+tier), compared squared: tier 6 gives 14, so 196. Each allied
   * player heals 2+6*ratio; Paladins also grant a 60-tick effect.
   */
  private static void healing(ServerPlayer player, Run run) { for(ServerPlayer ally:player.m_284548_().m_6907_())if(Powers.allied(player,ally)&&player.m_20280_(ally)<=Math.pow(Math.min(24,8+run.tier),2)){Powers.heal(player,ally,(float)(2+6*run.kind.ratio(run.level))); if(run.kind==Kind.PALADIN)ally.m_7292_(new MobEffectInstance(MobEffects.f_19606_,60,0));} }
  /**
   * Shares the Stroke packet with type 8 but is sent within 64 of the hit point and rate-limited
   * by its own key.
   */
  public static void sound(ServerPlayer player, Kind kind, int index, Vec3 point) { if(kind==null||!ClassFx.ready(player,"SCActualHitSound",6))return; Net.CHANNEL.send(PacketDistributor.NEAR.with(PacketDistributor.TargetPoint.p(point.f_82479_,point.f_82480_,point.f_82481_,64,player.m_9236_().m_46472_())),new SpellNet.Stroke(8,kind.ordinal(),point,point,1,1,index,player.m_9236_().m_46472_().m_135782_().toString())); }
  /**
   * Non-finite points are dropped. The packet goes to clients within 80 of from, so a long beam
   * reaches only those near its start.
   */
  public static void stroke(ServerPlayer player, Run run, int type, Vec3 from, Vec3 to, float width, int life, int index) { if(!SpellNet.finite(from)||!SpellNet.finite(to))return; Net.CHANNEL.send(PacketDistributor.NEAR.with(PacketDistributor.TargetPoint.p(from.f_82479_,from.f_82480_,from.f_82481_,80,player.m_9236_().m_46472_())),new SpellNet.Stroke(type,run.kind.ordinal(),from,to,width,life,index,player.m_9236_().m_46472_().m_135782_().toString())); }

  /**
   * HOVER lifts up to speed, ramping in over 10 ticks and out over the last 12. JUMP follows a
   * sine arc over max(16, charge+12) ticks and stops after that. Other non-blink motions nudge
   * every other tick during the first 8. BLINK lands 2.5 short of the aim and 2 to a side, pulled
   * to 8 when farther than 10, and needs the block below to pass the check. Non-blink steps over 3
   * are cut to 2. A move is applied only if it stays in height bounds, is loaded, has no collision
   * and has a clear eye trace.
   */
  private static void motion(ServerPlayer player, Run run, int age) { MoveBook.Motion motion=run.move.motion(); if(motion==MoveBook.Motion.STAND||motion==MoveBook.Motion.SPIN||player.m_7500_()&&player.m_150110_().f_35935_)return; Vec3 forward=new Vec3(run.forward.f_82479_,0,run.forward.f_82481_).m_82541_(),side=new Vec3(forward.f_82481_,0,-forward.f_82479_); Vec3 target=player.m_20182_(); int cast=run.move.charge(); if(motion==MoveBook.Motion.HOVER||motion==MoveBook.Motion.JUMP){ double speed=motion==MoveBook.Motion.HOVER?(run.tier==10?5:3):(run.tier==10?5:2.3); double phase=Math.min(1,age/(double)Math.max(16,cast+12)); double lift=motion==MoveBook.Motion.HOVER?speed*Math.min(1,Math.min(age/10.0,(run.move.duration()-age)/12.0)):speed*Math.sin(phase*Math.PI); target=new Vec3(player.m_20185_(),run.origin.f_82480_+Math.max(0,lift),player.m_20189_()); if(motion==MoveBook.Motion.JUMP&&age>cast+12)return; player.f_19789_=0; } else if(motion!=MoveBook.Motion.BLINK&&age<=8&&age%2==0) target=player.m_20182_().m_82549_((motion==MoveBook.Motion.SLIDE?side:forward).m_82490_(motion==MoveBook.Motion.STEP?.22:motion==MoveBook.Motion.SLIDE?.6:.85)); else if(motion==MoveBook.Motion.BLINK&&(age==2||run.tier>=6&&age==cast+6)){ Vec3 cursor=run.aim.m_82546_(forward.m_82490_(2.5)).m_82549_(side.m_82490_(age==2?2:-2)); if(cursor.m_82554_(player.m_20182_())>10)cursor=player.m_20182_().m_82549_(cursor.m_82546_(player.m_20182_()).m_82541_().m_82490_(8)); BlockPos floor=BlockPos.m_274446_(cursor).m_7495_(); if(!player.m_9236_().m_8055_(floor).m_280296_())return; target=cursor; } if(target.m_82557_(player.m_20182_())<1e-4)return; Vec3 move=target.m_82546_(player.m_20182_()); if(move.m_82553_()>3&&motion!=MoveBook.Motion.BLINK)move=move.m_82541_().m_82490_(2); target=player.m_20182_().m_82549_(move); if(target.f_82480_<player.m_9236_().m_141937_()||target.f_82480_+player.m_20206_()>=player.m_9236_().m_151558_()||!player.m_284548_().m_46749_(BlockPos.m_274446_(target))||!player.m_9236_().m_45756_(player,player.m_20191_().m_82383_(move)))return; if(clip(player,player.m_146892_(),target.m_82520_(0,player.m_20192_(),0)).m_82554_(target.m_82520_(0,player.m_20192_(),0))<.10){player.f_8906_.m_9774_(target.f_82479_,target.f_82480_,target.f_82481_,player.m_146908_(),player.m_146909_());player.m_20256_(Vec3.f_82478_);player.f_19789_=0;} }
}
