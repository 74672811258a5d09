// Stand-in for Minecraft 1.20.1 (host): HumanoidModel.
package net.minecraft.client.model;

public class HumanoidModel<T extends net.minecraft.world.entity.LivingEntity> {
}
