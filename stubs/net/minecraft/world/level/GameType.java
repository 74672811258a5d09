// Stand-in for Minecraft 1.20.1 (host): the game types the host's /gamemode sets, and the abilities each gives.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR;

    /** Creative and spectator may fly and take no damage, creative builds instantly and a spectator is flying. */
    public void m_46398_(Abilities abilities) {
        abilities.f_35934_ = this != SURVIVAL;
        abilities.f_35936_ = this != SURVIVAL;
        abilities.f_35937_ = this == CREATIVE;
        if (this != CREATIVE) abilities.f_35935_ = this == SPECTATOR;
    }
}
