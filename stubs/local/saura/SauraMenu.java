// Stand-in for the maker's Saura mod: SauraMenu.
package local.saura;

public class SauraMenu extends net.minecraft.world.inventory.AbstractContainerMenu {
}
