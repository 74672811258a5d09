// Stand-in for Minecraft 1.20.1 (host): Warden, a melee monster that hunts players.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Warden extends Monster {
    public Warden(EntityType<? extends Warden> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        // Plain goals here; the real Warden runs on a brain driven by anger and sniffing, not goal
        // selectors.
        f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true));
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }
}
