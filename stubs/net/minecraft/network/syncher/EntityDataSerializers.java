// Stand-in for Minecraft 1.20.1 (host): EntityDataSerializers.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
}
