// Stand-in for Minecraft 1.20.1 (host, brigadier): IntegerArgumentType.
package com.mojang.brigadier.arguments;

public class IntegerArgumentType {
}
