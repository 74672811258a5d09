// Stand-in for Minecraft 1.20.1 (host): AbstractContainerScreen, a screen over a menu whose slots take clicks.
package net.minecraft.client.gui.screens.inventory;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.TooltipFlag;

import org.joml.Vector3f;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    protected int f_97726_ = 176, f_97727_ = 166, f_97735_, f_97736_;
    private Slot hovered;
    /** Host: where the middle of each shown slot was last drawn, in window GUI coordinates, by menu index. */
    public final Map<Integer, float[]> drawnSlots = new HashMap<>();

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        f_97732_ = menu;
    }

    public T m_6262_() { return f_97732_; }

    public int getGuiLeft() { return f_97735_; }

    public int getGuiTop() { return f_97736_; }

    @Override
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Only the title; the game also draws the player inventory label near the panel's bottom.
        graphics.m_280056_(f_96547_, f_96539_.getString(), 8, 6, 0x404040, false);
    }

    /** Background, widgets, then the slots' items and the labels relative to the panel, then the carried stack. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        hovered = slotAt(mouseX, mouseY);
        for (Slot slot : f_97732_.f_38839_) {
            if (!slot.m_6659_()) continue;
            Vector3f middle = graphics.m_280168_().m_85850_().m_252922_().transformPosition(new Vector3f(slot.f_40220_ + 8, slot.f_40221_ + 8, 0));
            drawnSlots.put(slot.f_40219_, new float[] {middle.x, middle.y});
            graphics.m_280480_(slot.m_7993_(), slot.f_40220_, slot.f_40221_);
            graphics.m_280370_(f_96547_, slot.m_7993_(), slot.f_40220_, slot.f_40221_);
        }
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280480_(f_97732_.m_142621_(), mouseX - f_97735_ - 8, mouseY - f_97736_ - 8);
        graphics.m_280168_().m_85849_();
    }

    /** The hovered slot's tooltip lines (which fire Forge's ItemTooltipEvent). */
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        if (f_97732_.m_142621_().m_41619_() && hovered != null && hovered.m_6657_())
            graphics.m_280677_(f_96547_, hovered.m_7993_().m_41651_(f_96541_.f_91074_, TooltipFlag.f_256752_), mouseX, mouseY);
    }

    private Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            double x = mouseX - f_97735_ - slot.f_40220_, y = mouseY - f_97736_ - slot.f_40221_;
            if (slot.m_6659_() && x >= -1 && y >= -1 && x < 17 && y < 17) return slot;
        }
        return null;
    }

    /** Widgets first; otherwise a slot click (shift: quick move) goes to the server's menu. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = slotAt(mouseX, mouseY);
        // A click on no slot is ignored here; the game sends one outside the panel as slot -999,
        // throwing the carried stack, and also splits stacks by dragging.
        if (slot == null) return false;
        f_96541_.f_91072_.m_171799_(f_97732_.f_38840_, slot.f_40219_, button, m_96638_() ? ClickType.QUICK_MOVE : ClickType.PICKUP, f_96541_.f_91074_);
        return true;
    }

    @Override
    public void m_7379_() {
        f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }

    @Override
    public void m_7861_() {
        if (f_96541_.f_91074_ != null) f_97732_.m_6877_(f_96541_.f_91074_);
    }
}
