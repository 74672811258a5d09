// Stand-in for Minecraft 1.20.1 (host): SynchedEntityData.
package net.minecraft.network.syncher;

public class SynchedEntityData {
}
