// Stand-in for Minecraft 1.20.1 (host): TridentItem (a ranged weapon item; shooting is not modelled).
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Item.Properties properties) {
        super(properties);
    }
}
