// Stand-in for Forge 47 (host): Tags.
package net.minecraftforge.common;

public class Tags {
}
