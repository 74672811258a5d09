/*
 * Sends a skill's visual effect as a SpellNet.Stroke packet to the caster and every client
 * tracking them. style picks a Kind from the skill's group of ten, and its ordinal goes into the
 * packet. cast chooses a stroke form, endpoints and lifetime per skill, with scale growing by
 * rank. Offensive skills also get a StoneParticles trail from the equipped weapon.
 */
package local.sauraclasses.rpg;

import local.sauraclasses.Kind;
import local.sauraclasses.Net;
import local.sauraclasses.SpellNet;
import local.sauraclasses.StoneParticles;
import local.sauraclasses.WeaponGrowth;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public final class SkillVisuals
{
    private static Kind style(int skill)
    {
        // Integer division groups skills by tens: 25 falls in group 2, STORMCALLER; groups 0 and 5
        // share BERSERKER, 1 and 3 share CLERIC, and any other group gets RANGER.
        return switch(skill / 10)
        {
            case 1, 3 -> Kind.CLERIC;
            case 2 -> Kind.STORMCALLER;
            case 4 -> Kind.PALADIN;
            case 5 -> Kind.BERSERKER;
            case 6 -> Kind.ASSASSIN;
            case 7 -> Kind.DRUID;
            case 8 -> Kind.NECROMANCER;
            case 0 -> Kind.BERSERKER;
            default -> Kind.RANGER;
        };
    }

    public static void stroke(ServerPlayer player, int skill, Vec3 from, Vec3 to, int form,
        float scale, int lifeTicks)
    {
        Net.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
            new SpellNet.Stroke(form, style(skill).ordinal(), from, to, scale, lifeTicks, skill,
                player.m_9236_().m_46472_().m_135782_().toString()));
    }

    public static void cast(ServerPlayer player, int skill, int rank, Vec3 target)
    {
        Vec3 origin = player.m_146892_()
            .m_82549_(player.m_20154_().m_82490_(0.65));
        // Rank 1 gives 0.67 and rank 5 gives 1.55; several forms below double it.
        float scale = 0.45F + rank * 0.22F;
        switch(skill)
        {
            case 10, 21, 93 -> stroke(player, skill, origin, target, 0, scale, 12);
            case 11 -> stroke(player, skill, player.m_20182_(), player.m_20182_()
                .m_82520_(0, 1, 0), 2, scale * 2F, 26);
            case 40, 43, 14 -> stroke(player, skill, player.m_20182_(), player.m_20182_()
                .m_82520_(0, 1, 0), 5, scale, 24);
            case 82, 70, 73, 91, 13 -> stroke(player, skill, target, target, 3, scale * 2F, 26);
            // Skill 31 draws from the player to itself instead of to the target.
            case 32, 30, 31, 34, 74 -> stroke(player, skill, player.m_20182_(), skill == 31
                ? player.m_20182_() : target, 2, scale, 24);
            case 42, 50, 51, 52, 62 -> stroke(player, skill, origin, player.m_20182_()
                .m_82549_(player.m_20154_().m_82490_(2.0)).m_82520_(0, 1, 0), 1, scale * 2F, 12);
            case 81, 64, 72 -> stroke(player, skill, player.m_20182_(), player.m_20182_()
                .m_82549_(player.m_20154_().m_82490_(2.0)), 4, scale, 20);
            // Unlisted skills get a short form 2 stroke at the origin at 0.6 of the scale.
            default -> stroke(player, skill, origin, origin, 2, scale * 0.6F, 10);
        }
        if(offensive(skill)) StoneParticles.trail(player.m_284548_(), origin,
            WeaponGrowth.equipped(player));
    }

    /**
     * The listed skills are the non-offensive ones; every other number, listed nowhere or out of
     * range, counts as offensive.
     */
    public static boolean offensive(int skill)
    {
        return switch(skill)
        {
            case 14, 23, 30, 31, 32, 34, 40, 41, 43, 44, 54, 61, 64, 72, 74, 81, 92 -> false;
            default -> true;
        };
    }

    public static void impact(ServerPlayer player, int skill, int rank, Vec3 target)
    {
        // Size and lifetime both grow with rank: rank 3 gives scale 1.9 lasting 22 ticks.
        stroke(player, skill, target, target, 2, 0.7F + rank * 0.4F, 16 + rank * 2);
    }
}
