// Stand-in for Forge 47 (host): ModLoadingContext.
package net.minecraftforge.fml;

public class ModLoadingContext {
}
