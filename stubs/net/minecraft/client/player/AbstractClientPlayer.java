// Stand-in for Minecraft 1.20.1 (host): AbstractClientPlayer, a player as the client level holds it.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) { super(level, new BlockPos(0, 0, 0), 0, profile); }
}
