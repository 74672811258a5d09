/*
 * Sends visual-effect packets to clients near a position. A per-player cooldown, stored as an
 * expiry game time in persistent data, limits how often each effect can fire. Each effect has a
 * fixed mode number from 0 to 5, and all but summon have their own cooldown key and length.
 */
package local.sauraclasses;

import local.saura.DownedManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public final class ClassFx {
    /**
     * A held ClassWeapon's kind comes first, then Aegis as PALADIN, then the player's own class.
     */
    public static Kind held(ServerPlayer p){Item h=p.m_21205_().m_41720_(); return h instanceof ClassWeapon w?w.kind:h instanceof Aegis?Kind.PALADIN:Powers.kind(p);} 
    /**
     * A call returns false while the stored expiry is later than the current time; a call that
     * succeeds sets a new expiry. A cast at time 1000 stores 1008, so calls at 1001 to 1007 fail
     * and a call at 1008 succeeds.
     */
    public static boolean ready(ServerPlayer p,String key,int ticks){long now=p.f_8924_.m_129783_().m_46467_(); if(p.getPersistentData().m_128441_(key)&&p.getPersistentData().m_128454_(key)>now)return false; p.getPersistentData().m_128356_(key,now+ticks); return true;}
    /**
     * Nothing is sent without a kind or while the player is downed. Only clients within 64 blocks
     * in the player's dimension receive the packet, which carries that dimension's id as a string.
     */
    public static void emit(ServerPlayer p,int mode,int id,Vec3 pos,Kind k){ if(k==null||DownedManager.isDowned(p)) return; Net.CHANNEL.send(PacketDistributor.NEAR.with(PacketDistributor.TargetPoint.p(pos.f_82479_,pos.f_82480_,pos.f_82481_,64,p.m_9236_().m_46472_())),new Net.Fx(mode,id,pos.f_82479_,pos.f_82480_,pos.f_82481_,k.ordinal(),p.m_9236_().m_46472_().m_135782_().toString())); }
    public static void cast(ServerPlayer p,Kind k){ if(ready(p,"SCFXCast",8)) emit(p,0,p.m_19879_(),p.m_20182_(),k); }
    public static void slash(ServerPlayer p){ if(ready(p,"SCFXSlash",4)) emit(p,1,p.m_19879_(),p.m_20182_(),held(p)); }
    public static void impact(ServerPlayer p,LivingEntity t){ if(ready(p,"SCFXImpact",3)){emit(p,2,t.m_19879_(),t.m_20191_().m_82399_(),held(p));Evolution.sound(p,held(p),2,t.m_20191_().m_82399_());} }
    /**
     * Summon has no cooldown and uses entity id -1.
     */
    public static void summon(ServerPlayer p,Vec3 pos,Kind k){emit(p,3,-1,pos,k);} 
    public static void heal(ServerPlayer p,ServerPlayer t){ if(ready(p,"SCFXHeal",10))emit(p,4,t.m_19879_(),t.m_20182_(),Powers.kind(p)); }
    public static void ward(ServerPlayer p){ if(ready(p,"SCFXWard",10))emit(p,5,p.m_19879_(),p.m_20182_(),Powers.kind(p)); }
}
