// Stand-in for Minecraft 1.20.1 (host): CrossbowItem (a ranged weapon item; shooting is not modelled).
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Item.Properties properties) {
        super(properties);
    }
}
