/*
 * A projectile that a server player fires, which flies with no gravity and steers each tick toward
 * a tracked living target. When it hits an enemy it either hands off to SkillRuntime.impact, if
 * its persistent data holds "RpgSkill", or deals damage and then applies effects chosen by its
 * element. Its kind, colour, style and radius live in synced entity data, so clients can draw dust
 * in the bolt's colour. Damage, element, level, target and age stay on the server and are saved
 * with the entity's tag. Each hit runs inside WeaponGrowth.with, using the weapon stack stored
 * under "SCWeapon".
 */
package local.sauraclasses;

import java.util.List;
import java.util.UUID;

import local.sauraclasses.rpg.SkillRuntime;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.joml.Vector3f;

public final class Bolt extends ThrowableItemProjectile {
    private static final EntityDataAccessor<Integer> COLOR=SynchedEntityData.m_135353_(Bolt.class,EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> KIND=SynchedEntityData.m_135353_(Bolt.class,EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> SIZE=SynchedEntityData.m_135353_(Bolt.class,EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> STYLE=SynchedEntityData.m_135353_(Bolt.class,EntityDataSerializers.f_135028_);
    /**
     * An element of -1 matches no element branch on hit, so such a bolt only deals its damage. The
     * target UUID is looked up again every tick, and age counts ticks toward the lifetime limit of
     * 100.
     */
    public int element=-1; public int level=1; public float damage; public UUID target; private int age;
    /**
     * An unknown ordinal falls back to CLERIC, because Kind.at returns null for it.
     */
    public Kind kind(){ Kind k=Kind.at(f_19804_.m_135370_(KIND)); return k==null?Kind.CLERIC:k; }
    public float radius(){ return f_19804_.m_135370_(SIZE); }
    public int style(){ return f_19804_.m_135370_(STYLE); }
    public int color(){ return f_19804_.m_135370_(COLOR); }
    /**
     * The colour comes from the kind and replaces the element colour set by the constructor. The
     * radius is clamped to 0.08..2, so 3 becomes 2 and 0.01 becomes 0.08.
     */
    public void visual(Kind k,int style,float radius){ f_19804_.m_135381_(KIND,k.ordinal()); f_19804_.m_135381_(COLOR,k.color); f_19804_.m_135381_(STYLE,style); f_19804_.m_135381_(SIZE,Math.max(.08f,Math.min(2f,radius))); }

    public Bolt(EntityType<? extends Bolt> type, Level level){ super(type,level); }
    public Bolt(ServerPlayer p, float damage, int element, int level, LivingEntity target){
        this(CombatEntities.BOLT.get(),p.m_9236_()); m_5602_(p); this.damage=damage; this.element=element; this.level=level; this.target=target==null?null:target.m_20148_();
        // Elements 0 to 4 each map to their own colour; any other value, including -1, gets the
        // last colour.
        m_6034_(p.m_20185_(),p.m_20188_()-.10,p.m_20189_()); m_20242_(true); f_19804_.m_135381_(COLOR,element==0?0xff6040:element==1?0x9aefff:element==2?0xffdc55:element==3?0x70ff9c:element==4?0xeca6ff:0xa4efff);
        m_37251_(p,p.m_146909_(),p.m_146908_(),0,1.6f,0);
    }

    /**
     * These defaults are white, kind ordinal 3, size 0.12 and style 0; they last until visual() or
     * a loaded tag replaces them.
     */
    @Override protected void m_8097_(){ super.m_8097_(); f_19804_.m_135372_(COLOR,0xffffff); f_19804_.m_135372_(KIND,3); f_19804_.m_135372_(SIZE,.12f); f_19804_.m_135372_(STYLE,0); }
    @Override protected Item m_7881_(){ return ClassesMod.CODEX.get(); }
    @Override protected float m_7139_(){ return 0; }

    @Override public void m_8119_(){
        // On tick 101 the bolt is discarded before it moves or checks for hits.
        age++; if(age>100){ m_146870_(); return; }
        // steer toward the tracked target while it is alive
        if(!m_9236_().f_46443_&&target!=null&&m_9236_() instanceof ServerLevel sl&&sl.m_8791_(target) instanceof LivingEntity t&&t.m_6084_()){
            // Velocity becomes 0.65 times the old velocity plus 0.65 times the unit vector to the
            // target's box centre. For example, (1.6,0,0) with a target straight along +z gives
            // (1.04,0,0.65). Steering stops within 0.1 blocks, where the squared distance is at
            // most 0.01.
            Vec3 to=t.m_20191_().m_82399_().m_82546_(m_20182_());
            if(to.m_82556_()>.01) m_20256_(m_20184_().m_82490_(.65).m_82549_(to.m_82541_().m_82490_(.65)));
        }
        super.m_8119_();
        // The server trail runs every sixth tick and takes its look from the stored weapon stack.
        if(!m_9236_().f_46443_&&f_19797_%6==0) StoneParticles.trail((ServerLevel)m_9236_(),m_20182_(),ItemStack.m_41712_(getPersistentData().m_128469_("SCWeapon")));
        // RGB is unpacked from the synced colour; 0xff6040 gives (1.0, 0.376, 0.251).
        if(m_9236_().f_46443_&&f_19797_%2==0){ int c=f_19804_.m_135370_(COLOR); m_9236_().m_7106_(new DustParticleOptions(new Vector3f(((c>>16)&255)/255f,((c>>8)&255)/255f,(c&255)/255f),1.1f),m_20185_(),m_20186_(),m_20189_(),0,0,0);}
    }

    /**
     * The bolt can hit only enemies of its owning server player. A dragon part counts as its
     * parent dragon, and if the owner is not a ServerPlayer nothing can be hit.
     */
    @Override protected boolean m_5603_(Entity e){ if(!super.m_5603_(e)) return false; LivingEntity living=e instanceof LivingEntity l?l:e instanceof EnderDragonPart dp?dp.f_31010_:null; return living!=null&&m_19749_() instanceof ServerPlayer owner&&Powers.enemy(owner,living); }
    @Override protected void m_5790_(EntityHitResult result){ super.m_5790_(result); if(m_9236_().f_46443_||!(m_19749_() instanceof ServerPlayer p)) return; LivingEntity victim=result.m_82443_() instanceof LivingEntity l?l:result.m_82443_() instanceof EnderDragonPart dp?dp.f_31010_:null; if(victim==null||!Powers.enemy(p,victim))return;
        // The skill path discards the bolt at once and skips every element effect below.
        if(getPersistentData().m_128441_("RpgSkill")){ WeaponGrowth.with(ItemStack.m_41712_(getPersistentData().m_128469_("SCWeapon")),()->SkillRuntime.impact(p,victim,m_20182_(),getPersistentData().m_128451_("RpgSkill"),damage)); m_146870_(); return; }
        WeaponGrowth.with(ItemStack.m_41712_(getPersistentData().m_128469_("SCWeapon")),()->Powers.rawHit(p,victim,damage));
        // Fire lasts 2+level/25 in integer division, so level 60 gives 4.
        if(element==0||element==4) victim.m_20254_(2+level/25);
        // The effect lasts 40+level ticks at amplifier min(3, level/30); level 100 gives 140 ticks
        // at amplifier 3.
        if(element==1||element==4) victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_,40+level,Math.min(3,level/30)));
        // The chain hits other enemies within 4+0.03×level of the victim, at most 1+level/25 of
        // them, each for 35% of the damage. Level 50 gives a radius of 5.5 and up to 3 extra hits.
        if(element==2||element==4){ int hit=0; for(LivingEntity o:m_9236_().m_6443_(LivingEntity.class,victim.m_20191_().m_82400_(4+level*.03),x->x!=victim&&Powers.enemy(p,x))){ if(++hit>1+level/25)break; WeaponGrowth.with(ItemStack.m_41712_(getPersistentData().m_128469_("SCWeapon")),()->Powers.rawHit(p,o,damage*.35f)); Powers.line(p.m_284548_(),victim.m_146892_(),o.m_146892_(),0xffe67b); }}
        // The push points away from the shooter: horizontal scale 0.3+0.008×level and upward
        // 0.12+0.002×level, or 0.7 and 0.22 at level 50. Element 4 runs all four branches.
        if(element==3||element==4){ Vec3 d=victim.m_20182_().m_82546_(p.m_20182_()).m_82541_(); victim.m_5997_(d.f_82479_*(.3+level*.008),.12+level*.002,d.f_82481_*(.3+level*.008)); }
        Powers.burst(p.m_284548_(),victim.m_20191_().m_82399_(),f_19804_.m_135370_(COLOR),12); m_146870_();
    }
    /**
     * A block hit starts the skill impact at the hit point with no victim; on the server the bolt
     * is then discarded either way.
     */
    @Override protected void m_8060_(BlockHitResult result){ super.m_8060_(result); if(!m_9236_().f_46443_){ if(m_19749_() instanceof ServerPlayer p&&getPersistentData().m_128441_("RpgSkill")) WeaponGrowth.with(ItemStack.m_41712_(getPersistentData().m_128469_("SCWeapon")),()->SkillRuntime.impact(p,null,result.m_82450_(),getPersistentData().m_128451_("RpgSkill"),damage)); m_146870_();}}
    @Override public void m_7380_(CompoundTag t){ super.m_7380_(t); t.m_128350_("Damage",damage); t.m_128405_("Element",element); t.m_128405_("ClassLevel",level); t.m_128405_("Age",age); t.m_128405_("VisualKind",kind().ordinal()); t.m_128350_("VisualRadius",radius()); t.m_128405_("VisualStyle",style()); t.m_128405_("VisualColor",color()); if(target!=null)t.m_128362_("Target",target); }
    /**
     * The level is clamped to 1..100. The visual fields are restored only when "VisualRadius"
     * exists, so older tags keep the defaults; kind is clamped to 0..9, while style and colour are
     * restored as stored.
     */
    @Override public void m_7378_(CompoundTag t){ super.m_7378_(t); damage=t.m_128457_("Damage"); element=t.m_128451_("Element"); level=Math.max(1,Math.min(100,t.m_128451_("ClassLevel"))); age=t.m_128451_("Age"); if(t.m_128441_("VisualRadius")){f_19804_.m_135381_(KIND,Math.max(0,Math.min(9,t.m_128451_("VisualKind"))));f_19804_.m_135381_(SIZE,Math.max(.08f,Math.min(2f,t.m_128457_("VisualRadius"))));f_19804_.m_135381_(STYLE,t.m_128451_("VisualStyle"));f_19804_.m_135381_(COLOR,t.m_128451_("VisualColor"));} if(t.m_128403_("Target"))target=t.m_128342_("Target"); }
    /**
     * The spawn packet comes from NetworkHooks so the client can create this custom entity.
     */
    @Override public Packet<ClientGamePacketListener> m_5654_(){ return NetworkHooks.getEntitySpawningPacket(this); }
}
