// Stand-in for Minecraft 1.20.1 (host): LocalPlayer, the player this client plays.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ClientConnection;

public class LocalPlayer extends AbstractClientPlayer {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.minecraft = minecraft;
    }

    /** Closes the menu on the server too (vanilla's close packet: the server menu's removed runs there), then the screen. */
    @Override
    public void m_6915_() {
        ServerPlayer server = ClientConnection.player;
        if (server != null && server.f_36096_ != server.f_36095_) {
            server.f_36096_.m_6877_(server);
            server.f_36096_ = server.f_36095_;
        }
        super.m_6915_();
        minecraft.m_91152_(null);
    }
}
