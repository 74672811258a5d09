/*
 * Client-side visuals for spell moves that arrive as network packets. Sequence packets describe
 * one ongoing move per actor, kept in SEQUENCES. Stroke packets describe short effects, queued in
 * FLASHES or only played as sound. Both receive methods validate a packet and tie it to the
 * current client level, and a change of level wipes all stored state. render prunes expired
 * entries each frame, then draws casters, projectiles, copies and strokes. The event handlers and
 * pose read the same SEQUENCES map to bend the hand, body and model rig while a move lasts.
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import local.sauraclasses.Kind;
import local.sauraclasses.MoveBook;
import local.sauraclasses.RenderOptions;
import local.sauraclasses.SpellNet;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderNameTagEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid="sauraclasses",value=Dist.CLIENT)
public final class EvolutionVisuals {
    /**
     * Active moves keyed by actor entity id, one per actor. Insertion order makes the first key
     * the oldest, which the eviction in receive relies on.
     */
    private static final Map<Integer,SpellNet.Sequence> SEQUENCES=new LinkedHashMap<>();
    /**
     * Queued strokes, oldest at the head; capped at 160 by receive.
     */
    private static final Deque<Flash> FLASHES=new ArrayDeque<>();
    /**
     * Level the stored state belongs to; null after clear until world() or render adopts the
     * current level.
     */
    private static ClientLevel world;
    /**
     * True only inside drawCopy, so name() can deny name tags for copies and not for real players.
     */
    private static boolean echo;
    /**
     * Statistics counters. frames grows once per sequence drawn, not once per render call.
     */
    public static long frames,cloneDraws,strokeDraws,poseApplications;
    public static int count(){return SEQUENCES.size()+FLASHES.size();}
    /**
     * Returns false when there is no level or its dimension id string differs from the packet's.
     * Adopting a new level clears everything first, so entries from the old level never mix with
     * new ones.
     */
    private static boolean world(String dimension){
        Minecraft client=Minecraft.m_91087_();
        if(client.f_91073_==null||!client.f_91073_.m_46472_().m_135782_().toString().equals(dimension))return false;
        if(world!=client.f_91073_){clear();world=client.f_91073_;}
        return true;
    }
    public static void receive(SpellNet.Sequence sequence){
        // Rejects the packet before any state changes when the dimension is wrong, the kind index
        // is unknown, the level is outside 1–100, any vector is not finite, or target and origin
        // differ by more than the 10000 limit.
        if(!world(sequence.dimension())||Kind.at(sequence.kind())==null||sequence.level()<1||sequence.level()>100||!SpellNet.finite(sequence.origin())||!SpellNet.finite(sequence.target())||!SpellNet.finite(sequence.forward())||sequence.target().m_82557_(sequence.origin())>10000)return;
        // A cancel removes the actor's move before the staleness check, so even old cancels still
        // stop a visual.
        if(sequence.cancel()){SEQUENCES.remove(sequence.actor());return;}
        // Skips packets whose start tick is more than 200 ticks from the local world time in
        // either direction.
        if(Math.abs(world.m_46467_()-sequence.started())>200)return;
        // put replaces an actor's earlier move without moving its key, so eviction order still
        // follows first arrival. After the sound plays, the loop drops the oldest keys until at
        // most 24 remain.
        SEQUENCES.put(sequence.actor(),sequence);
        // Level 100 plays sound variant 3, every other level variant 0.
        SpellAudio.play(Kind.at(sequence.kind()),sequence.level()==100?3:0,sequence.origin());
        while(SEQUENCES.size()>24)SEQUENCES.remove(SEQUENCES.keySet().iterator().next());
    }
    public static void receive(SpellNet.Stroke stroke){
        // Same gate as for sequences, plus shape 0–8, size in (0,20], life 1–100 and the 20000
        // limit between from and to.
        if(!world(stroke.dimension())||Kind.at(stroke.kind())==null||stroke.shape()<0||stroke.shape()>8||!Float.isFinite(stroke.size())||stroke.size()<=0||stroke.size()>20||stroke.life()<1||stroke.life()>100||!SpellNet.finite(stroke.from())||!SpellNet.finite(stroke.to())||stroke.to().m_82557_(stroke.from())>20000)return;
        // Shape 8 is sound only and is never queued, so it never reaches the render switch.
        if(stroke.shape()==8){SpellAudio.play(Kind.at(stroke.kind()),stroke.variant(),stroke.from());return;}
        // born is stamped with the local world time, not a packet time, so expiry counts from
        // arrival. Older flashes are then dropped from the head beyond 160.
        FLASHES.addLast(new Flash(stroke,world.m_46467_()));
        while(FLASHES.size()>160)FLASHES.removeFirst();
    }
    /**
     * Also resets world and the audio state, so the next call re-adopts whatever level is current.
     */
    public static void clear(){SEQUENCES.clear();FLASHES.clear();world=null;SpellAudio.clear();}
    /**
     * Adds one light of strength 10 above each actor whose move is still within its duration;
     * moves whose actor is absent add nothing.
     */
    public static void lights(List<TemporaryLights.Source> lights,long now){
        if(world==null)return;
        for(SpellNet.Sequence sequence:SEQUENCES.values()){
            Entity actor=world.m_6815_(sequence.actor());
            if(actor!=null&&now-sequence.started()<MoveBook.get(Kind.at(sequence.kind()),sequence.level()).duration())lights.add(new TemporaryLights.Source(actor.m_20183_().m_7494_(),10));
        }
    }
    /**
     * Order is resync level, prune, draw sequences, draw strokes, then pass the custom render
     * types on. Pruning first keeps expired entries out of the draw loops.
     */
    public static void render(PoseStack matrices,MultiBufferSource.BufferSource buffers,Camera camera,float partial){
        Minecraft client=Minecraft.m_91087_();
        if(client.f_91073_==null)return;
        // Same level check as world() without the dimension test, so switching worlds clears
        // leftovers even when no packets arrive.
        if(world!=client.f_91073_){clear();world=client.f_91073_;}
        long now=world.m_46467_();
        // Drops a move once its age passes the move's duration or its actor is no longer found.
        SEQUENCES.values().removeIf(sequence->now-sequence.started()>MoveBook.get(Kind.at(sequence.kind()),sequence.level()).duration()||world.m_6815_(sequence.actor())==null);
        FLASHES.removeIf(flash->now-flash.born>flash.data.life());
        int detail=RenderOptions.DETAIL.get();
        // Detail 0 allows 16 strokes, 1 allows 48, any other value 120.
        int strokeLimit=detail==0?16:detail==1?48:120;
        int clonesDrawn=0;
        Vec3 eye=camera.m_90583_();
        for(SpellNet.Sequence sequence:SEQUENCES.values()){
            Entity actor=world.m_6815_(sequence.actor());
            // Actors flagged by m_20145_, or beyond the 4096 limit from the camera eye, are
            // skipped but stay stored.
            if(actor==null||actor.m_20145_()||eye.m_82557_(actor.m_20182_())>4096)continue;
            Kind kind=Kind.at(sequence.kind());
            MoveBook.Move move=MoveBook.get(kind,sequence.level());
            int tier=MoveBook.tier(sequence.level());
            // Adding the partial tick makes age continuous between ticks.
            float age=now-sequence.started()+partial;
            // Charge ramps 0 to 1; with move.charge() of 20 and age 10 it is 0.5.
            float charge=Math.min(1,age/move.charge());
            // Fades in over the first 5 ticks and out over the last 8. With duration 40 and age
            // 2.5, alpha is min(0.5, 4.69) = 0.5.
            float alpha=Math.min(1,Math.min(age/5,(move.duration()-age)/8));
            Vec3 center=actor.m_20318_(partial);
            Vec3 target=sequence.target();
            // Tier 10 jumps to 4; lower tiers grow 0.15 per tier, so tier 4 gives 1.6.
            float scale=tier==10?4:1f+tier*0.15f;
            SpellGeometry.ring(matrices,buffers,center.m_82520_(0,.06,0),scale,.28f*alpha,kind.color,kind,age*2);
            ClassStyle.caster(matrices,buffers,kind,center,sequence.forward(),tier,age,alpha,detail);
            // Projectiles and sigil linger 4 ticks past the charge end.
            if(age<move.charge()+4){
                // Tiers 0 and 1 show every shot; tier 2 and above cap the count at 6.
                int shots=tier<2?move.shots():Math.min(6,move.shots());
                Vec3 launch=center.m_82520_(0,1.5,0);
                for(int i=0;i<shots;i++){
                    Vec3 spawn=launch.m_82549_(MoveBook.offset(sequence.forward(),i,shots,Math.min(5,shots)));
                    // From tier 5 the spawn points orbit the caster at radius 1.6, spaced evenly
                    // by i·2π/shots, with a slow vertical bob.
                    if(tier>=5){double angle=age*.08+i*Math.PI*2/shots;spawn=center.m_82520_(Math.cos(angle)*1.6,1.7+Math.sin(angle*.7)*.3,Math.sin(angle)*1.6);}
                    // Tier 10 scales 1.7·charge. Tier 3 and above use 0.1+0.4·charge, lower tiers
                    // 0.1+0.12·charge, so tier 3 at charge 0.5 gives 0.3.
                    float size=tier==10?1.7f*charge:.1f+(tier>=3?.4f:.12f)*charge;
                    ClassStyle.projectile(matrices,buffers,kind,spawn,sequence.forward(),size,age,i,.55f*alpha,detail);
                }
                // Pushes a pose, places the sigil 1.2 ahead and 1.5 up, and turns it by the
                // negated m_146908_ value. The matching pop keeps later drawing unaffected.
                if(tier>=7){Vec3 sigilPosition=center.m_82549_(sequence.forward().m_82490_(1.2)).m_82520_(0,1.5,0);matrices.m_85836_();matrices.m_85837_(sigilPosition.f_82479_,sigilPosition.f_82480_,sigilPosition.f_82481_);matrices.m_252781_(Axis.f_252436_.m_252977_(-actor.m_146908_()));ProceduralSigils.render(matrices,buffers,scale*.65f,.35f*alpha,kind.color,kind);matrices.m_85849_();}
            }
            // Draws min(4, detail+2) stacked shields: 2, 3 or 4 for detail 0, 1 or 2, each 0.35
            // higher.
            if((kind==Kind.CLERIC&&tier>=5)||(kind==Kind.PALADIN&&tier>=6))
                for(int i=0;i<Math.min(4,detail+2);i++)shield(matrices,buffers,center.m_82520_(0,.6+i*.35,0),.75f,kind.color,.13f*alpha);
            if(kind==Kind.DRUID&&tier>=7)tree(matrices,buffers,center.m_82520_(0,0,-2),tier==10?6:3,kind.color,.18f*alpha,detail);
            if(kind==Kind.ARTIFICER&&tier>=7)giant(matrices,buffers,center.m_82549_(sequence.forward().m_82490_(-1.5)),tier==10?3:1.5f,kind.color,.18f*alpha,kind);
            // Draws detail+1 rings 0.8 apart, with alternate rings spinning the opposite way.
            if(kind==Kind.STORMCALLER&&tier>=6)for(int r=0;r<detail+1;r++)SpellGeometry.ring(matrices,buffers,center.m_82520_(0,1+r*.8,0),1.4f+r*.5f,.16f*alpha,kind.color,kind,age*(r%2==0?4:-4));
            // Copies are limited by detail to 0, 2 or 6 and never exceed move.copies().
            int wanted=Math.min(move.copies(),detail==0?0:detail==1?2:6);
            // Tier 10 assassins and necromancers ignore move.copies(): 6 copies at detail 2,
            // otherwise as many as the detail value (0 or 1).
            if(tier==10&&(kind==Kind.ASSASSIN||kind==Kind.NECROMANCER))wanted=detail==2?6:detail;
            // Copies need a client player and appear after 4 ticks. clonesDrawn is shared by all
            // sequences in one frame, capped at 12 for detail 2 and 4 otherwise.
            if(actor instanceof AbstractClientPlayer humanoid&&age>4)
                for(int i=0;i<wanted&&clonesDrawn<(detail==2?12:4);i++,clonesDrawn++){
                    Vec3 position=copyOffset(sequence,i,wanted,center);
                    SpellGeometry.ring(matrices,buffers,position.m_82520_(0,.035,0),.65f,.25f*alpha,kind.color,kind,-age*2);
                    drawCopy(humanoid,position,target,matrices,buffers,partial,alpha);
                }
            // Dash, blink and slide leave two afterimages 0.65 and 1.3 behind along forward, with
            // alpha 0.5 and 0.3. Their cap is 12 at any detail above 0.
            if((move.motion()==MoveBook.Motion.DASH||move.motion()==MoveBook.Motion.BLINK||move.motion()==MoveBook.Motion.SLIDE)&&detail>0&&actor instanceof AbstractClientPlayer player&&age<move.charge()+8)for(int i=1;i<=2&&clonesDrawn<12;i++,clonesDrawn++)drawCopy(player,center.m_82546_(sequence.forward().m_82490_(i*.65)),target,matrices,buffers,partial,.7f-i*.2f);
            frames++;
        }
        int drawn=0;
        for(Flash item:FLASHES){
            // drawn counts before the distance test, so far-away strokes still use up the budget,
            // taken in queue order from the oldest.
            if(drawn++>=strokeLimit)break;
            SpellNet.Stroke stroke=item.data;
            if(eye.m_82557_(stroke.from())>6400)continue;
            // Progress runs 0 to 1 over the life. pulse = sin(π·progress) is 0 at both ends and 1
            // midway; with life 20 and age 5, progress is 0.25 and pulse about 0.71.
            float progress=Math.min(1,(now-item.born+partial)/stroke.life());
            float pulse=(float)Math.sin(Math.PI*progress);
            // Gunslinger picks one of four colors by variant. floorMod keeps negative variants in
            // range, so -1 selects index 3.
            int color=Kind.at(stroke.kind()).color;if(Kind.at(stroke.kind())==Kind.GUNSLINGER)color=new int[]{0xff754e,0x9eefff,0xffff85,0x85ffa0}[Math.floorMod(stroke.variant(),4)];
            float age=now-item.born+partial;
            // These shape-2 variants draw the fire flipbook at 1.5× size and continue, skipping
            // the switch and the strokeDraws count.
            if(stroke.shape()==2&&(stroke.variant()==0||stroke.variant()==2||stroke.variant()==3||stroke.variant()==4)){SkillFlipbooks.draw(SkillFlipbooks.FIRE,matrices,buffers,camera,stroke.to(),stroke.size()*1.5f,progress,pulse);continue;}
            if(stroke.shape()==2&&(stroke.variant()==10||stroke.variant()==11||stroke.variant()==13)){SkillFlipbooks.draw(SkillFlipbooks.FROST,matrices,buffers,camera,stroke.to(),stroke.size()*1.5f,progress,pulse);continue;}
            // Validation limits shapes to 0–8 and shape 8 is never queued, so received strokes
            // never reach the default branch.
            switch(stroke.shape()){
                case 0->ClassStyle.channel(matrices,buffers,Kind.at(stroke.kind()),stroke.from(),stroke.to(),stroke.size()*(.7f+pulse*.3f),age,color,pulse,detail,stroke.variant());
                case 1->{ClassStyle.impact(matrices,buffers,Kind.at(stroke.kind()),stroke.to(),stroke.size(),progress,color,pulse,detail);if(Kind.at(stroke.kind())==Kind.BERSERKER)ClassStyle.axe(matrices,buffers,stroke.to(),stroke.to().m_82546_(stroke.from()).m_82541_(),stroke.size(),age*15,color,pulse*.5f);}
                case 2->ClassStyle.impact(matrices,buffers,Kind.at(stroke.kind()),stroke.to(),stroke.size(),progress,color,pulse,detail);
                case 3->ClassStyle.control(matrices,buffers,Kind.at(stroke.kind()),stroke.to(),stroke.size(),progress,color,pulse,detail);
                // The spirit is placed by m_165921_ from stroke.from() toward stroke.to() with
                // progress.
                case 4->spirit(matrices,buffers,stroke.from().m_165921_(stroke.to(),progress),color,pulse,Kind.at(stroke.kind()),stroke.variant());
                case 5->shield(matrices,buffers,stroke.to(),stroke.size(),color,pulse*.4f);
                // Shape 6 grows a tree for druids and a giant for every other kind. Shape 7 always
                // makes a giant, raised by 1.
                case 6->{if(Kind.at(stroke.kind())==Kind.DRUID)tree(matrices,buffers,stroke.from(),stroke.size(),color,pulse*.3f,detail);else giant(matrices,buffers,stroke.from(),stroke.size(),color,pulse*.3f,Kind.at(stroke.kind()));}
                case 7->giant(matrices,buffers,stroke.from().m_82520_(0,1,0),stroke.size(),color,pulse*.3f,Kind.at(stroke.kind()));
                default->{}
            }
            strokeDraws++;
        }
        // Runs once, after all sequence and stroke geometry is queued, passing each of the three
        // custom render types to m_109912_.
        buffers.m_109912_(ProceduralSigils.TYPE);
        buffers.m_109912_(SpellGeometry.TYPE);
        buffers.m_109912_(SpellGeometry.CORE);
    }
    /**
     * Derives the tier from the level, then delegates to MoveBook.copyPosition for copy i of
     * total.
     */
    public static Vec3 copyOffset(SpellNet.Sequence sequence,int index,int total,Vec3 center){return MoveBook.copyPosition(Kind.at(sequence.kind()),MoveBook.tier(sequence.level()),center,sequence.target(),sequence.forward(),index,total);}
    /**
     * Draws the real player again at another spot facing the target. It overwrites four rotation
     * fields for the call and restores them in finally, even if rendering throws.
     */
    private static void drawCopy(AbstractClientPlayer source,Vec3 position,Vec3 target,PoseStack matrices,MultiBufferSource buffers,float partial,float alpha){
        // Nearly invisible copies are skipped; the second afterimage at 0.3 still draws.
        if(alpha<=.05f)return;
        EntityRenderer<? super AbstractClientPlayer> renderer=Minecraft.m_91087_().m_91290_().m_114382_(source);
        float bodyY=source.f_20883_,bodyPrevious=source.f_20884_,headY=source.f_20885_,headPrevious=source.f_20886_;
        // Yaw in degrees from atan2(-dx, dz). A target straight along +z gives 0, one along +x
        // gives -90.
        float yaw=(float)Math.toDegrees(Math.atan2(-(target.f_82479_-position.f_82479_),target.f_82481_-position.f_82481_));
        matrices.m_85836_();
        try{
            matrices.m_85837_(position.f_82479_,position.f_82480_,position.f_82481_);
            // Scale follows alpha up to 1; alpha 0.5 gives 0.7.
            float scale=Math.min(1,alpha*1.4f);matrices.m_85841_(scale,scale,scale);
            // Setting both the current and previous fields stops partial-tick interpolation from
            // blending toward the real rotation.
            echo=true;source.f_20884_=source.f_20883_=yaw;source.f_20886_=source.f_20885_=yaw;
            renderer.m_7392_(source,yaw,partial,matrices,buffers,15728880);
            cloneDraws++;
        }finally{
            source.f_20883_=bodyY;source.f_20884_=bodyPrevious;source.f_20885_=headY;source.f_20886_=headPrevious;echo=false;matrices.m_85849_();
        }
    }
    /** Hides name tags while clone copies are being rendered. */
    @SubscribeEvent public static void name(RenderNameTagEvent event){if(echo)event.setResult(Event.Result.DENY);}
    /** Shifts and tilts the first-person hand while the local player's move is active. */
    @SubscribeEvent public static void hand(RenderHandEvent event){Minecraft client=Minecraft.m_91087_();if(client.f_91074_==null||world==null)return;SpellNet.Sequence sequence=SEQUENCES.get(client.f_91074_.m_19879_());if(sequence==null)return;MoveBook.Move move=MoveBook.get(Kind.at(sequence.kind()),sequence.level());float age=world.m_46467_()-sequence.started()+event.getPartialTick();float charge=Math.min(1,age/move.charge());event.getPoseStack().m_85837_(0,-.06*charge,-.12*charge);if(age<move.charge())event.getPoseStack().m_252781_(Axis.f_252529_.m_252977_(-12*charge));else event.getPoseStack().m_252781_(Axis.f_252403_.m_252977_((float)Math.sin(age*.45)*4));}
    /** Spins or tilts the whole player body for SPIN and SLIDE moves. */
    @SubscribeEvent public static void player(RenderPlayerEvent.Pre event){SpellNet.Sequence sequence=SEQUENCES.get(event.getEntity().m_19879_());if(sequence==null||world==null)return;MoveBook.Move move=MoveBook.get(Kind.at(sequence.kind()),sequence.level());float age=world.m_46467_()-sequence.started()+event.getPartialTick();if(move.motion()==MoveBook.Motion.SPIN)event.getPoseStack().m_252781_(Axis.f_252436_.m_252977_(age*24));if(move.motion()==MoveBook.Motion.SLIDE)event.getPoseStack().m_252781_(Axis.f_252529_.m_252977_(18));}
    /** Poses the humanoid rig's arms and legs by move form and class while a move is active. */
    public static void pose(HumanoidModel<?> model,LivingEntity entity,float tick){SpellNet.Sequence sequence=SEQUENCES.get(entity.m_19879_());if(sequence==null||world==null)return;MoveBook.Move move=MoveBook.get(Kind.at(sequence.kind()),sequence.level());float age=tick-(sequence.started()-(world.m_46467_()-entity.f_19797_)),charge=Math.max(0,Math.min(1,age/move.charge()));if(age<0||age>move.duration())return;float sway=(float)Math.sin(age*.4)*.15f;boolean release=age>=move.charge();model.f_102811_.f_104205_=-.2f;model.f_102812_.f_104205_=.2f;model.f_102811_.f_104204_=-.35f;model.f_102812_.f_104204_=.35f;switch(move.form()){
        // Projectile forms: while charging, both f_102811_ and f_102812_ get f_104203_ from -0.7
        // down to -1.2 as charge rises; on release they snap to -1.57 with small spreads. Rangers
        // override both to -1.57.
        case BOLT,FAN,ORB,BEAM,CHAIN->{model.f_102811_.f_104203_=model.f_102812_.f_104203_=release?-1.57f:-.7f-charge*.5f;model.f_102811_.f_104204_=release?-.08f:-.55f;model.f_102812_.f_104204_=release?.08f:.55f;model.f_102811_.f_104205_=release?-.04f:-.28f;model.f_102812_.f_104205_=release?.04f:.28f;if(Kind.at(sequence.kind())==Kind.RANGER){model.f_102811_.f_104203_=-1.57f;model.f_102812_.f_104203_=-1.57f;model.f_102812_.f_104204_=.7f;}}
            // After release, slash oscillates with time since charge end. Before it, the f_104203_
            // values scale with charge, so charge 0.5 gives -1.2 and -1.05.
            case SLASH,SLAM,CHARGE->{float slash=(float)Math.sin((age-move.charge())*.5);model.f_102811_.f_104203_=release?-1.2f+slash*1.3f:-2.4f*charge;model.f_102812_.f_104203_=release?-.8f+slash:-2.1f*charge;model.f_102810_.f_104204_=slash*.18f;}
            case RAIN,ROOT,SUMMON->{model.f_102811_.f_104203_=-2.5f*charge+sway;model.f_102812_.f_104203_=-2.5f*charge-sway;model.f_102811_.f_104205_=-.45f;model.f_102812_.f_104205_=.45f;}
            default->{}
        }
        // Hover and jump motions also set f_104203_ on f_102814_ and f_102813_, regardless of
        // form.
        if(move.motion()==MoveBook.Motion.HOVER||move.motion()==MoveBook.Motion.JUMP){model.f_102814_.f_104203_=.25f;model.f_102813_.f_104203_=-.2f;}
        // Runs after the form switch, so a class case overwrites the form's values for the fields
        // it sets; kinds without a case keep the form pose.
        switch(Kind.at(sequence.kind())){
            case PALADIN->{model.f_102812_.f_104203_=-1.1f;model.f_102812_.f_104204_=.6f;model.f_102811_.f_104203_=release?-.7f+(float)Math.sin(age*.45)*1.1f:-2.3f*charge;}
            case ASSASSIN->{model.f_102811_.f_104204_=-.9f;model.f_102812_.f_104204_=.9f;model.f_102811_.f_104203_=-1.1f+(float)Math.sin(age*.8)*.8f;model.f_102812_.f_104203_=-1.1f-(float)Math.sin(age*.8)*.8f;}
            case BERSERKER->{model.f_102811_.f_104204_=-.2f;model.f_102812_.f_104204_=.2f;model.f_102811_.f_104203_=model.f_102812_.f_104203_=release?-.5f+(float)Math.sin(age*.4)*1.5f:-2.7f*charge;}
            case CLERIC->{model.f_102811_.f_104203_=release?-1.6f:-.9f;model.f_102812_.f_104203_=release?-1.4f:-1.1f;}
            case NECROMANCER->{model.f_102811_.f_104203_=-.8f;model.f_102812_.f_104203_=release?-1.5f:-2.7f*charge;model.f_102812_.f_104205_=.45f;}
            case GUNSLINGER->{model.f_102811_.f_104203_=-1.57f+(release?(float)Math.sin(age*.9)*.16f:0f);model.f_102812_.f_104203_=-1.2f;model.f_102812_.f_104204_=.5f;}
            case RANGER->{model.f_102811_.f_104203_=-1.57f;model.f_102811_.f_104204_=-.15f;model.f_102812_.f_104203_=-1.57f;model.f_102812_.f_104204_=.9f*charge;}
            case DRUID->{model.f_102811_.f_104203_=model.f_102812_.f_104203_=-1.7f;model.f_102811_.f_104205_=-.8f*charge;model.f_102812_.f_104205_=.8f*charge;}
            case ARTIFICER->{model.f_102811_.f_104203_=release?-.6f+(float)Math.sin(age*.4)*1.2f:-2.5f*charge;model.f_102812_.f_104203_=-.9f;model.f_102812_.f_104204_=.7f;}
            case STORMCALLER->{model.f_102811_.f_104203_=release?-1.7f:-2.8f*charge;model.f_102812_.f_104203_=-1.5f;model.f_102812_.f_104205_=.6f;}
            default->{}
        }
        // Passes f_102808_ and, for a PlayerModel, each posed part to m_104315_ on its paired
        // part, so those parts follow this pose.
        model.f_102809_.m_104315_(model.f_102808_);if(model instanceof PlayerModel<?> player){player.f_103378_.m_104315_(model.f_102810_);player.f_103374_.m_104315_(model.f_102812_);player.f_103375_.m_104315_(model.f_102811_);player.f_103376_.m_104315_(model.f_102814_);player.f_103377_.m_104315_(model.f_102813_);}poseApplications++;}
    /**
     * A box with a vertical beam spanning ±0.7·size through its center.
     */
    private static void shield(PoseStack matrices,MultiBufferSource buffers,Vec3 center,float size,int color,float alpha){SpellGeometry.box(matrices,buffers,center,.6*size,.7*size,.08,color,alpha);SpellGeometry.beam(matrices,buffers,center.m_82520_(0,-.7*size,0),center.m_82520_(0,.7*size,0),.04f,color,alpha);}
    /**
     * Trunk of height size, then branches at 60° steps ending in spheres. Detail 0 draws only the
     * first three, at 0°, 60° and 120°, and alternate branches sit 0.25·size higher.
     */
    private static void tree(PoseStack matrices,MultiBufferSource buffers,Vec3 center,float size,int color,float alpha,int detail){SpellGeometry.beam(matrices,buffers,center,center.m_82520_(0,size,0),size*.1f,color,alpha);for(int i=0;i<(detail==0?3:6);i++){double a=i*Math.PI/3;Vec3 leaf=center.m_82520_(Math.cos(a)*size*.6,size*.65+(i%2)*.25*size,Math.sin(a)*size*.6);SpellGeometry.beam(matrices,buffers,center.m_82520_(0,size*.45,0),leaf,size*.06f,color,alpha);SpellGeometry.sphere(matrices,buffers,leaf,size*.3f,color,alpha,true);}}
    /**
     * Necromancers get a skeleton and return early. Artificers and berserkers add their parts,
     * then fall through to the shared body; both also receive the axe at the end.
     */
    private static void giant(PoseStack matrices,MultiBufferSource buffers,Vec3 center,float size,int color,float alpha,Kind kind){
        if(kind==Kind.NECROMANCER){ClassStyle.skull(matrices,buffers,center.m_82520_(0,size*2,0),size*.35f,color,alpha);SpellGeometry.beam(matrices,buffers,center.m_82520_(0,size*.7,0),center.m_82520_(0,size*1.8,0),size*.06f,color,alpha);for(int i=0;i<4;i++)SpellGeometry.beam(matrices,buffers,center.m_82520_(-size*.4,size*(1+i*.15),0),center.m_82520_(size*.4,size*(1+i*.15),0),size*.035f,color,alpha);for(int s:new int[]{-1,1}){SpellGeometry.beam(matrices,buffers,center.m_82520_(s*size*.35,size*1.6,0),center.m_82520_(s*size*.8,size*.7,0),size*.05f,color,alpha);SpellGeometry.beam(matrices,buffers,center.m_82520_(s*size*.2,size*.7,0),center.m_82520_(s*size*.3,0,0),size*.06f,color,alpha);}return;}
        if(kind==Kind.ARTIFICER){for(int s:new int[]{-1,1}){SpellGeometry.box(matrices,buffers,center.m_82520_(s*size*.65,size*1.6,0),size*.25,size*.25,size*.3,color,alpha);ClassStyle.gear(matrices,buffers,center.m_82520_(s*size*.65,size*1.9,0),size*.3f,0,color,alpha);}ClassStyle.gear(matrices,buffers,center.m_82520_(0,size*1.2,size*.25),size*.35f,90,color,alpha);}
        if(kind==Kind.BERSERKER){ClassStyle.axe(matrices,buffers,center.m_82520_(size*.9,size*1.4,0),new Vec3(0,0,1),size*.65f,0,color,alpha);for(int s:new int[]{-1,1})SpellGeometry.beam(matrices,buffers,center.m_82520_(s*size*.2,size*2.2,0),center.m_82520_(s*size*.55,size*2.65,0),size*.06f,color,alpha);}
        SpellGeometry.box(matrices,buffers,center.m_82520_(0,size*1.3,0),size*.45,size*.6,size*.22,color,alpha);
        SpellGeometry.sphere(matrices,buffers,center.m_82520_(0,size*2.1,0),size*.3f,color,alpha,true);
        for(int s:new int[]{-1,1}){SpellGeometry.beam(matrices,buffers,center.m_82520_(s*size*.4,size*1.7,0),center.m_82520_(s*size*.9,size*.8,-size*.3),size*.18f,color,alpha);SpellGeometry.beam(matrices,buffers,center.m_82520_(s*size*.22,size*.7,0),center.m_82520_(s*size*.3,0,0),size*.16f,color,alpha);}
        if(kind==Kind.BERSERKER||kind==Kind.ARTIFICER){Vec3 axeHead=center.m_82520_(size*1.2,size*1.5,-size*.4);SpellGeometry.beam(matrices,buffers,center.m_82520_(size*.9,size*.8,-size*.3),axeHead,size*.08f,color,alpha);SpellGeometry.box(matrices,buffers,axeHead,size*.4,size*.2,size*.15,color,alpha);}
    }
    /**
     * Druids get a box body, a box head in front and four leg beams, then return. Other kinds get
     * a head sphere, torso beam and two arm beams.
     */
    private static void spirit(PoseStack matrices,MultiBufferSource buffers,Vec3 center,int color,float alpha,Kind kind,int variant){if(kind==Kind.DRUID){SpellGeometry.box(matrices,buffers,center.m_82520_(0,.65,0),.25,.25,.6,color,alpha);SpellGeometry.box(matrices,buffers,center.m_82520_(0,.95,.65),.25,.25,.25,color,alpha);for(int x:new int[]{-1,1})for(int side:new int[]{-1,1})SpellGeometry.beam(matrices,buffers,center.m_82520_(x*.2,.5,side*.45),center.m_82520_(x*.2,0,side*.45),.08f,color,alpha);return;}SpellGeometry.sphere(matrices,buffers,center.m_82520_(0,1.4,0),.3f,color,alpha,true);SpellGeometry.beam(matrices,buffers,center.m_82520_(0,.3,0),center.m_82520_(0,1.1,0),.2f,color,alpha);for(int s:new int[]{-1,1})SpellGeometry.beam(matrices,buffers,center.m_82520_(0,.9,0),center.m_82520_(s*.5,.4,.1),.08f,color,alpha);}
    /**
     * A queued stroke with the local world tick of its arrival, which drives its age and expiry.
     */
    private record Flash(SpellNet.Stroke data,long born){}
}
