// Stand-in for the maker's Saura mod: SauraHud, the HUD scale setting, shrunk on narrow windows.
package local.saura.client;

public final class SauraHud {
    /** The player's chosen HUD scale. */
    public static float scale = 1.0F;

    /** Narrower than 320 pixels, the HUD shrinks with the window. */
    public static float hudScale(int width) { return Math.min(scale, width / 320.0F); }
}
