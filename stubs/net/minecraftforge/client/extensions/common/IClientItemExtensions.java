// Stand-in for Forge 47 (host): IClientItemExtensions.
package net.minecraftforge.client.extensions.common;

public interface IClientItemExtensions {
}
