// Stand-in for Minecraft 1.20.1 (host): Abilities of a player (set by game mode).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35934_, f_35935_, f_35936_, f_35937_;
}
