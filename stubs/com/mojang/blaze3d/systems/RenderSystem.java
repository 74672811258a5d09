// Stand-in for Minecraft 1.20.1 (host, Blaze3D): RenderSystem.
package com.mojang.blaze3d.systems;

public class RenderSystem {
}
