// Stand-in for Forge 47 (host): opening menus with extra data, and entity spawn packets.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    private static int containerCounter;

    /** A plain spawn packet naming the entity; the host's client level mirrors the server's entities itself. */
    public record SpawnEntity(Entity entity) implements Packet<ClientGamePacketListener> {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return new SpawnEntity(entity); }

    /** Creates the menu on the server; the connected client builds its own from the extra data and opens its screen. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        int id = containerCounter = containerCounter % 100 + 1;
        FriendlyByteBuf extra = new FriendlyByteBuf();
        extraDataWriter.accept(extra);
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        player.f_36096_ = menu;
        if (player == ClientConnection.player) openOnClient(menu.m_6772_(), id, provider.m_5446_(), extra);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void openOnClient(MenuType type, int id, Component title, FriendlyByteBuf extra) {
        Minecraft minecraft = Minecraft.m_91087_();
        Inventory inventory = minecraft.f_91074_.m_150109_();
        MenuScreens.getScreenFactory(type, minecraft, id, title).ifPresent(factory -> {
            AbstractContainerMenu menu = type.create(id, inventory, extra);
            Screen screen = ((MenuScreens.ScreenConstructor) factory).m_96214_(menu, inventory, title);
            minecraft.f_91074_.f_36096_ = menu;
            minecraft.m_91152_(screen);
        });
    }
}
