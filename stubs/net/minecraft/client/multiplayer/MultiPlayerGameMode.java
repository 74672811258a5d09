// Stand-in for Minecraft 1.20.1 (host): MultiPlayerGameMode, the client's actions on the (integrated) server,
// and the host's loopback of what vanilla's packets would bring back (player state, time, menu slots).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.ClientConnection;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;
    private ServerPlayer joined;
    private AbstractContainerMenu linked;

    public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }

    /** A menu button (its id) pressed on the open menu; the server's menu runs it. */
    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer player = ClientConnection.player;
        if (player != null && player.f_36096_.f_38840_ == containerId && player.f_36096_.m_6366_(player, buttonId)) sync();
    }

    /** A slot click; the server's menu runs it and the result comes back through the sync. */
    public void m_171799_(int containerId, int slot, int button, ClickType type, Player player) {
        ServerPlayer server = ClientConnection.player;
        if (server == null || server.f_36096_.f_38840_ != containerId) return;
        server.f_36096_.m_150399_(slot, button, type, server);
        sync();
    }

    /**
     * Host: what vanilla's packets bring the client. A new server player (login, respawn) or dimension gets a new client
     * level with a new local player of its id; then the player's state, the level and the open menu follow the server's.
     */
    public void sync() {
        ServerPlayer server = ClientConnection.player;
        if (server == null) return;
        if (server != joined || minecraft.f_91073_ == null || minecraft.f_91073_.m_46472_() != server.m_9236_().m_46472_()) {
            joined = server;
            minecraft.f_91073_ = new ClientLevel(server.m_9236_().m_46472_());
            minecraft.f_91061_.setLevel(minecraft.f_91073_);
            minecraft.f_91074_ = new LocalPlayer(minecraft, minecraft.f_91073_, server.m_36316_());
            minecraft.f_91074_.m_20234_(server.m_19879_());
            minecraft.f_91073_.m_7967_(minecraft.f_91074_);
        }
        LocalPlayer client = minecraft.f_91074_;
        client.m_7678_(server.m_20185_(), server.m_20186_(), server.m_20189_(), server.m_146908_(), server.m_146909_());
        client.m_21153_(server.m_21223_());
        client.m_150110_().f_35937_ = server.m_150110_().f_35937_;
        client.m_150109_().f_35977_ = server.m_150109_().f_35977_;
        minecraft.f_91073_.mirror(server.m_9236_(), server);
        AbstractContainerMenu menu = server.f_36096_;
        if (menu.f_38840_ != client.f_36096_.f_38840_) {
            // The server closed the menu the client shows.
            client.f_36096_ = client.f_36095_;
            if (minecraft.f_91080_ instanceof AbstractContainerScreen<?>) minecraft.m_91152_(null);
        }
        if (linked != menu) {
            linked = menu;
            menu.m_150416_(new ContainerSynchronizer() {
                @Override
                public void m_142074_(AbstractContainerMenu from, int slot, ItemStack stack) {
                    if (minecraft.f_91074_ != null && minecraft.f_91074_.f_36096_.f_38840_ == from.f_38840_) minecraft.f_91074_.f_36096_.m_38853_(slot).m_5852_(stack);
                }

                @Override
                public void m_142529_(AbstractContainerMenu from, ItemStack carried) {
                    if (minecraft.f_91074_ != null && minecraft.f_91074_.f_36096_.f_38840_ == from.f_38840_) minecraft.f_91074_.f_36096_.m_142503_(carried);
                }
            });
        }
        menu.m_38946_();
    }
}
