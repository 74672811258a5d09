// Stand-in for Minecraft 1.20.1 (host): Commands.
package net.minecraft.commands;

public class Commands {
}
