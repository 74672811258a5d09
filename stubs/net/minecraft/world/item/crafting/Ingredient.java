// Stand-in for Minecraft 1.20.1 (host): Ingredient.
package net.minecraft.world.item.crafting;

public class Ingredient {
}
