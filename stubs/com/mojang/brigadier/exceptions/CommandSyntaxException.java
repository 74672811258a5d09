// Stand-in for Minecraft 1.20.1 (host, brigadier): a command line that cannot be parsed or run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
