// Stand-in for Minecraft 1.20.1 (host): a recipe ingredient; the mod only names the empty one.
package net.minecraft.world.item.crafting;

public class Ingredient {
    public static final Ingredient f_43901_ = new Ingredient();

    private Ingredient() {
    }
}
