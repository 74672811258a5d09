/*
 * Shows the class workshop, drawn from a shared CompoundTag that receive replaces. Its Rows list
 * holds gear items, each with Costs entries of Name, Have and Need; a row button picks the
 * previewed item, and the craft button sends that choice through ClassScreen.send. Layout uses a
 * fixed 520 by 350 canvas under one scale factor, so drawing pushes that scale and mouse input is
 * divided by it.
 */
package local.sauraclasses.client;

import local.sauraclasses.ClassesMod;
import local.sauraclasses.Kind;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;

public final class WorkbenchScreen extends Screen {
  static CompoundTag state = new CompoundTag();
  float scale; int left, top, row;

  public WorkbenchScreen() { super(Component.m_237113_("Class Workshop")); }

  public static void receive(CompoundTag tag, boolean open) {
    // state is set before the new screen goes to m_91152_ or m_232761_ is called, so either one
    // builds from the new tag.
    state = tag; Minecraft client = Minecraft.m_91087_();
    if (open) client.m_91152_(new WorkbenchScreen());
    else if (client.f_91080_ instanceof WorkbenchScreen screen) screen.m_232761_();
  }

  @Override public boolean m_7043_() { return false; }

  @Override
  protected void m_7856_() {
    // Scale the fixed 520x350 layout to fit the window, up to 1.4x
    scale = Math.min(1.4F, Math.min((f_96541_.m_91268_().m_85445_() - 16) / 520F, (f_96541_.m_91268_().m_85446_() - 16) / 350F));
    // For a 1000 by 700 window the fit is 1.89 by width and 1.95 by height, capped to 1.4; the
    // virtual size becomes 714 by 500, so left is 97 and top is 75.
    f_96543_ = (int) (f_96541_.m_91268_().m_85445_() / scale);
    f_96544_ = (int) (f_96541_.m_91268_().m_85446_() / scale);
    left = (f_96543_ - 520) / 2; top = (f_96544_ - 350) / 2;
    ListTag rows = state.m_128437_("Rows", 10);
    for (int index = 0; index < rows.size(); index++) {
      // A per-iteration copy of index lets each button's lambda capture its own row number.
      int selected = index;
      m_142416_(new ClassScreen.MoonButton(left + 25, top + 70 + index * 35, 210, ClassesMod.GEAR.get(rows.m_128728_(index).m_128461_("Item")).get().m_41466_().getString(), () -> { row = selected; m_232761_(); }));
    }
    // The payload packs class and row, so Selected 2 with row 3 sends 15; f_93623_ takes
    // canCraft's result at build time.
    m_142416_(new ClassScreen.MoonButton(left + 270, top + 250, 220, "Craft selected equipment", () -> ClassScreen.send(6, state.m_128451_("Selected") * 6 + row))).f_93623_ = canCraft();
    m_142416_(new ClassScreen.MoonButton(left + 270, top + 282, 220, "Back to classes", () -> f_96541_.m_91152_(new ClassScreen())));
  }

  boolean canCraft() {
    ListTag rows = state.m_128437_("Rows", 10);
    // A row past the list, as with no rows at all, cannot craft; an empty Costs list can.
    if (row >= rows.size()) return false;
    ListTag costs = rows.m_128728_(row).m_128437_("Costs", 10);
    for (int index = 0; index < costs.size(); index++) if (costs.m_128728_(index).m_128451_("Have") < costs.m_128728_(index).m_128451_("Need")) return false;
    return true;
  }

  private void previewFrame(GuiGraphics graphics) {
    int x = left + 397, y = top + 91, w = 98, h = 128;
    graphics.m_280509_(x - 3, y - 3, x + w + 3, y + h + 3, 0xFF301322);
    graphics.m_280509_(x - 2, y - 2, x + w + 2, y + h + 2, 0xFFE5BB70);
    graphics.m_280509_(x, y, x + w, y + h, 0xFF723247);
    graphics.m_280509_(x + 2, y + 2, x + w - 2, y + h - 2, 0xFFB58155);
    graphics.m_280024_(x + 3, y + 3, x + w - 3, y + h - 3, 0xFFE0CBBA, 0xFFAA8B9D);
    graphics.m_280509_(x + 4, y + 4, x + w - 4, y + 18, 0xFF482137);
    graphics.m_280137_(f_96547_, "Preview", x + w / 2, y + 7, 0xFFFFDDA0);
    // Diamond ornaments on each corner of the frame
    for (int cx : new int[] { 0, w }) for (int cy : new int[] { 0, h }) {
      int px = x + cx, py = y + cy;
      // Each step i draws a strip 2i+1 wide and 9-2i tall, from 1 by 9 to 9 by 1, stacking into a
      // diamond centred on the corner.
      for (int i = 0; i < 5; i++) graphics.m_280509_(px - i, py - 4 + i, px + i + 1, py + 5 - i, 0xFFE5BB70);
      graphics.m_280509_(px - 1, py - 2, px + 2, py + 3, 0xFF9A365D);
    }
  }

  @Override
  public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
    graphics.m_280168_().m_85836_();
    // Everything below is drawn in the coordinates set up in m_7856_; the pop at the end balances
    // this push.
    graphics.m_280168_().m_85841_(scale, scale, 1F);
    m_280273_(graphics);
    graphics.m_280411_(ClassesMod.id("textures/gui/classes.png"), left, top, 520, 350, 0.0F, 0.0F, 960, 640, 960, 640);
    graphics.m_280509_(left + 115, top + 16, left + 405, top + 36, 0xED170F21);
    graphics.m_280509_(left + 110, top + 38, left + 410, top + 54, 0xED170F21);
    graphics.m_280137_(f_96547_, "SAURA'S CLASS WORKSHOP", left + 260, top + 22, 0xFFE0A2);
    graphics.m_280137_(f_96547_, Kind.at(state.m_128451_("Selected")).title + " | Active class equipment", left + 260, top + 43, 0xE8CBDD);
    ListTag rows = state.m_128437_("Rows", 10);
    if (row < rows.size()) {
      CompoundTag values = rows.m_128728_(row);
      previewFrame(graphics);
      graphics.m_280168_().m_85836_();
      // A nested push scales only the item icon by 5.5 and is popped before the text.
      graphics.m_280168_().m_252880_(left + 402, top + 117, 0.0F);
      graphics.m_280168_().m_85841_(5.5F, 5.5F, 1F);
      graphics.m_280480_(new ItemStack(ClassesMod.GEAR.get(values.m_128461_("Item")).get()), 0, 0);
      graphics.m_280168_().m_85849_();
      graphics.m_280056_(f_96547_, "Required materials", left + 275, top + 104, 0xFFE0A2, false);
      int y = top + 123;
      ListTag costs = values.m_128437_("Costs", 10);
      for (int index = 0; index < costs.size(); index++) {
        CompoundTag cost = costs.m_128728_(index);
        MutableComponent line = Component.m_237113_(cost.m_128461_("Name") + ": " + cost.m_128451_("Have") + " / " + cost.m_128451_("Need"));
        // Green marks a met cost by the same Have at least Need rule canCraft uses.
        graphics.m_280554_(f_96547_, line, left + 275, y, 118, cost.m_128451_("Have") >= cost.m_128451_("Need") ? 0xA1ED9C : 0xE8CBDD);
        // Each cost takes at least 27 units: if f_92710_ were 9, one wrapped line gives 15 so 27
        // is used, while four lines give 42.
        y += Math.max(f_96547_.m_92923_(line, 118).size() * f_96547_.f_92710_ + 6, 27);
      }
    }
    // Mouse coordinates are divided by scale so widget hover matches the scaled layout.
    super.m_88315_(graphics, (int) (mouseX / scale), (int) (mouseY / scale), partial);
    graphics.m_280168_().m_85849_();
  }

  /**
   * Clicks and releases are unscaled the same way before reaching the widgets.
   */
  @Override public boolean m_6375_(double x, double y, int button) { return super.m_6375_(x / scale, y / scale, button); }
  @Override public boolean m_6348_(double x, double y, int button) { return super.m_6348_(x / scale, y / scale, button); }
}
