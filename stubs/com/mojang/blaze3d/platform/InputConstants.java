// Stand-in for Minecraft 1.20.1 (host, Blaze3D): InputConstants.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
