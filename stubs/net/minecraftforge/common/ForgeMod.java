// Stand-in for Forge 47 (host): ForgeMod.
package net.minecraftforge.common;

public class ForgeMod {
}
