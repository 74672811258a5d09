// Stand-in for Minecraft 1.20.1 (host): BowItem (a ranged weapon item; shooting is not modelled).
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Item.Properties properties) {
        super(properties);
    }
}
