// Stand-in for Minecraft 1.20.1 (host): EntityDimensions, an entity's width and height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class EntityDimensions {
    /**
     * Holds no fixed-size flag, unlike Minecraft's EntityDimensions, which also records whether
     * scaling is fixed.
     */
    public final float f_20377_, f_20378_;

    public EntityDimensions(float width, float height) {
        f_20377_ = width;
        f_20378_ = height;
    }

    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height); }

    public AABB m_20393_(double x, double y, double z) {
        double h = f_20377_ / 2.0;
        return new AABB(x - h, y, z - h, x + h, y + f_20378_, z + h);
    }
}
