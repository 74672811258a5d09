// Stand-in for Minecraft 1.20.1 (host, com.mojang.math): Axis.
package com.mojang.math;

public interface Axis {
}
