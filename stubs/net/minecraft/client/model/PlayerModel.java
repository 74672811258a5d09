// Stand-in for Minecraft 1.20.1 (host): PlayerModel.
package net.minecraft.client.model;

public class PlayerModel<T extends net.minecraft.world.entity.LivingEntity> extends HumanoidModel<T> {
}
