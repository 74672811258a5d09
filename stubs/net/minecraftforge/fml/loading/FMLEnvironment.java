// Stand-in for Forge 47 (host): the environment the game runs in.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** The host always starts a client with its integrated server. */
    public static final Dist dist = Dist.CLIENT;
}
