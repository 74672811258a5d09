// Stand-in for the maker's Saura mod: SauraChestMenu.
package local.saura;

public class SauraChestMenu extends net.minecraft.world.inventory.AbstractContainerMenu {
}
