// Stand-in for Minecraft 1.20.1 (host): who runs a command, at which permission level, and what it was told.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final Entity entity;
    private final int permission;
    // Every success and failure message, in order; a player source also sees them in chat.
    public final List<Component> output = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, Entity entity, int permission) {
        this.server = server;
        this.entity = entity;
        this.permission = permission;
    }

    public MinecraftServer m_81377_() { return server; }

    public Entity m_81373_() { return entity; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public boolean m_6761_(int level) { return permission >= level; }

    public void m_81354_(Supplier<Component> message, boolean broadcast) { tell(message.get()); }

    public void m_81352_(Component message) { tell(message); }

    private void tell(Component message) {
        output.add(message);
        if (entity instanceof Player player) player.m_5661_(message, false);
    }
}
