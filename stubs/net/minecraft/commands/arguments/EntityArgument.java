// Stand-in for Minecraft 1.20.1 (host): a player argument, by name (or @s for the source).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    @Override
    public String parse(String word) { return word; }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        // Only a plain name or @s resolves here; vanilla selectors such as @p or @a are not
        // parsed.
        ServerPlayer player = target.equals("@s") ? context.getSource().m_81375_() : context.getSource().m_81377_().m_6846_().m_11255_(target);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
