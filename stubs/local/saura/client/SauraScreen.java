// Stand-in for the maker's Saura mod: SauraScreen, the screen of Saura's inventory (with its "Saura" and "Sasha" tabs) and chest menus.
package local.saura.client;

import local.saura.SauraMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class SauraScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    public SauraScreen(T menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = menu instanceof SauraMenu ? 300 : 356;
        f_97727_ = 222;
    }

    /** The inventory has two tabs across the panel, Saura's and Sasha's; the stand-in shows only Saura's page. */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        if (!(f_97732_ instanceof SauraMenu)) return;
        m_142416_(new Button(f_97735_ + 18, f_97736_ + 49, 129, 18, Component.m_237113_("Saura"), b -> {}, Button.f_252438_) {});
        m_142416_(new Button(f_97735_ + 153, f_97736_ + 49, 129, 18, Component.m_237113_("Sasha"), b -> {}, Button.f_252438_) {});
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFF2A2438);
    }
}
