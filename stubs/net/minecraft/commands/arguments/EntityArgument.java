// Stand-in for Minecraft 1.20.1 (host): EntityArgument.
package net.minecraft.commands.arguments;

public class EntityArgument {
}
