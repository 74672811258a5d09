// Stand-in for Forge 47 (host): the host's one loopback connection between its client and integrated server.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public final class ClientConnection {
    /** Host: the server player of the connected client; null while no client is connected. */
    public static ServerPlayer player;
}
