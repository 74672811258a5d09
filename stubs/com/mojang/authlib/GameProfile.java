// Stand-in for Minecraft 1.20.1 (host, authlib): GameProfile.
package com.mojang.authlib;

public class GameProfile {
}
