/*
 * Client screen showing one branch at a time of a 100-skill tree, with attribute allocation and a
 * 12-slot spell hotbar. All drawing happens in a fixed 800×520 virtual layout, and init derives
 * the scale and origin that fit it to the window. Render and every input handler divide mouse
 * coordinates by that same scale. Progression is decoded afresh from ClassScreen.STATE on each
 * render and click. Changes are never made locally: buttons, drops and right-clicks only send
 * SkillNetwork or ClassScreen requests, and the screen shows results once the state changes.
 */
package local.sauraclasses.client;

import local.sauraclasses.ClassesMod;
import local.sauraclasses.rpg.PlayerProgress;
import local.sauraclasses.rpg.Progression;
import local.sauraclasses.rpg.SkillNetwork;
import local.sauraclasses.rpg.Skills;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class SkillTreeScreen extends Screen {
  /**
   * W and H are the virtual layout size that the background and every offset assume; SIZE is the
   * diameter of a skill node.
   */
  private static final int W = 800, H = 520, SIZE = 64;
  private static final String[] NAMES = {"Strength", "Intelligence", "Vitality", "Dexterity", "Wisdom", "Charm"};
  private static final String[] HELP = {
    "Strength: +0.25 melee damage per point.",
    "Intelligence: +2% spell damage and +2 maximum mana per point. Held staffs add Intelligence.",
    "Vitality: increases maximum health, with diminishing returns.",
    "Dexterity: increases movement and attack speed, with diminishing returns.",
    "Wisdom: +1 maximum mana and +0.1 mana recovery per second per point.",
    "Charm: improves personal villager prices. At 50, basic hostiles ignore you until provoked; at 100, maximum discounts."
  };
  private final Screen parent;
  /**
   * branch runs 0 to 9; selected is an absolute skill index, branch * 10 plus position; drag is
   * the skill being dragged, or -1 when nothing is dragged.
   */
  private int branch, selected, drag = -1, left, top;
  private float scale;
  private Button learn;
  private final Button[] attr = new Button[Progression.ATTRIBUTE_COUNT];

  public SkillTreeScreen(Screen parent) {
    super(Component.m_237113_("Saura's Skill Tree"));
    this.parent = parent;
  }

  /**
   * Re-reading on every call keeps the display in step with whatever state was last synced, with
   * no cached copy to go stale.
   */
  private Progression state() {
    return PlayerProgress.read(ClassScreen.STATE.m_128469_("Rpg"));
  }

  @Override
  public boolean m_7043_() {
    return false;
  }

  @Override
  public void m_7379_() {
    // Returns to the screen that opened this one rather than leaving the menus.
    f_96541_.m_91152_(parent);
  }

  @Override
  protected void m_7856_() {
    // Fits the layout into the window minus an 8-pixel margin, capped at 1.5; for a 1000×600
    // window, min(992/800, 592/520) gives about 1.138.
    scale = Math.min(1.5F,
        Math.min((f_96541_.m_91268_().m_85445_() - 8) / (float) W, (f_96541_.m_91268_().m_85446_() - 8) / (float) H));
    // Width and height are rewritten in virtual units so the layout can be centred. In the
    // 1000×600 case width becomes about 878, so left = 39.
    f_96543_ = (int) (f_96541_.m_91268_().m_85445_() / scale);
    f_96544_ = (int) (f_96541_.m_91268_().m_85446_() / scale);
    left = (f_96543_ - W) / 2;
    top = (f_96544_ - H) / 2;
    m_142416_(new ClassScreen.MoonButton(left + 34, top + 72, 95, "< Previous", () -> change(-1)));
    m_142416_(new ClassScreen.MoonButton(left + 440, top + 72, 95, "Next >", () -> change(1)));
    learn = m_142416_(
        new ClassScreen.MoonButton(left + 585, top + 366, 175, "Learn next rank", () -> SkillNetwork.send(1, selected, 0)));
    m_142416_(new ClassScreen.MoonButton(left + 585, top + 433, 175, "Classes", () -> ClassScreen.send(0, 0)));
    m_142416_(new ClassScreen.MoonButton(left + 585, top + 467, 175, "Back", this::m_7379_));
    for (int i = 0; i < Progression.ATTRIBUTE_COUNT; i++) {
      // A copy is needed because the lambda can only capture an effectively final variable.
      final int value = i;
      attr[i] = m_142416_(
          new ClassScreen.MoonButton(left + 730, top + 119 + i * 38, 30, "+", () -> SkillNetwork.send(0, value, 0)));
    }
  }

  private void change(int direction) {
    // Adding 10 keeps the sum non-negative before the modulo, so going back from branch 0 wraps to
    // 9. Selection resets to the branch's first skill and any drag is dropped.
    branch = (branch + direction + 10) % 10;
    selected = branch * 10;
    drag = -1;
  }

  /**
   * Five columns 101 apart; positions 0–4 of a branch form the top row and 5–9 the second row. For
   * example, index 37 is column 2, x = left + 255, y = top + 252.
   */
  private int x(int index) {
    return left + 53 + (index % 5) * 101;
  }

  private int y(int index) {
    return top + ((index % 10) < 5 ? 124 : 252);
  }

  /**
   * Hit test for a circle of radius SIZE/2 around each node centre, checked only for the current
   * branch; returns -1 on a miss.
   */
  private int node(double mouseX, double mouseY) {
    for (int index = branch * 10; index < branch * 10 + 10; index++) {
      double cx = mouseX - x(index) - SIZE / 2.0;
      double cy = mouseY - y(index) - SIZE / 2.0;
      if (cx * cx + cy * cy <= (SIZE / 2.0) * (SIZE / 2.0))
        return index;
    }
    return -1;
  }

  private void text(GuiGraphics graphics, String value, int centreX, int y, int colour) {
    graphics.m_280137_(f_96547_, value, centreX, y, colour);
  }

  @Override
  public void m_88315_(GuiGraphics graphics, int screenX, int screenY, float partialTick) {
    // The pose is scaled here and popped at the end of render, so all drawing below uses virtual
    // coordinates.
    graphics.m_280168_().m_85836_();
    graphics.m_280168_().m_85841_(scale, scale, 1);
    m_280273_(graphics);
    int mouseX = (int) (screenX / scale), mouseY = (int) (screenY / scale);
    Progression progression = state();
    graphics.m_280411_(ClassesMod.id("textures/gui/skill_tree_ornate.png"), left, top, W, H, 0, 0, 1536, 1024, 1536, 1024);

    graphics.m_280509_(left + 226, top + 29, left + 568, top + 62, 0x99200F25);
    text(graphics, "SAURA'S SKILL TREE", left + 400, top + 32, 0xFFE5A1);
    text(graphics, "Level " + progression.level + " / 1000  |  100 skills to discover", left + 400, top + 48, 0xEAD5E1);
    text(graphics, Skills.BRANCHES[branch] + "  " + (branch + 1) + " / 10", left + 285, top + 80, Skills.COLORS[branch]);
    graphics.m_280056_(f_96547_, "ACTIVE SPELLS", left + 36, top + 109, 0xFFDFA1, false);
    graphics.m_280056_(f_96547_, "PASSIVE GIFTS", left + 36, top + 237, 0xFFDFA1, false);

    int hot = node(mouseX, mouseY);
    // A node is usable when it has no prerequisite (negative) or that prerequisite has at least
    // rank 1. Its colour also tints the connector and the outer ring.
    for (int index = branch * 10; index < branch * 10 + 10; index++) {
      int x = x(index), y = y(index);
      int requirement = Progression.prerequisite(index);
      boolean usable = requirement < 0 || progression.ranks[requirement] > 0;
      int colour = usable ? 0xFFDCB66D : 0xFF6B536C;
      // Every node except the first in a row gets a bar spanning the 37-pixel gap to its left
      // neighbour, plus a small notch.
      if ((index % 5) > 0) {
        graphics.m_280509_(x - 37, y + 31, x, y + 33, colour);
        graphics.m_280509_(x - 21, y + 29, x - 17, y + 35, colour);
      }
      SkillArt.skill(graphics, index, x, y, SIZE);
      SkillArt.ring(graphics, x + SIZE / 2, y + SIZE / 2, SIZE / 2 + 1, colour, 1);
      // When a node is both selected and hovered, the selection colour wins.
      if (index == selected || index == hot)
        SkillArt.ring(graphics, x + SIZE / 2, y + SIZE / 2, SIZE / 2 + 4,
            index == selected ? 0xFFFFE9AC : 0xFFE5B9EF, 1.5F);
      text(graphics, progression.ranks[index] + " / 5", x + SIZE / 2, y + 71, usable ? 0xFFDF9E : 0xA28BA2);
      int line = 0;
      for (var part : f_96547_.m_92923_(Component.m_237113_(Skills.NAMES[index]), 94))
        graphics.m_280364_(f_96547_, part, x + SIZE / 2, y + 84 + line++ * 10, usable ? 0xF2DFEB : 0xB39AB4);
    }

    graphics.m_280509_(left + 33, top + 359, left + 540, top + 397, 0xA31C1027);
    graphics.m_280056_(f_96547_, Skills.NAMES[selected] + " | " + (Progression.active(selected) ? "Active" : "Passive"),
        left + 42, top + 364, Skills.COLORS[branch], false);
    int detailY = top + 378;
    for (var part : f_96547_.m_92923_(Component.m_237113_(Skills.DETAILS[selected]), 484)) {
      graphics.m_280649_(f_96547_, part, left + 42, detailY, 0xE9D6E3, false);
      detailY += 10;
    }

    text(graphics, "ATTRIBUTES", left + 674, top + 79, 0xFFDFA1);
    text(graphics, progression.attributePoints + " points available", left + 674, top + 97, 0xE6C5DB);
    for (int index = 0; index < Progression.ATTRIBUTE_COUNT; index++) {
      int y = top + 117 + index * 38;
      SkillArt.attribute(graphics, index, left + 579, y, 32);
      graphics.m_280056_(f_96547_, NAMES[index], left + 619, y + 3, 0xF1DEEA, false);
      graphics.m_280056_(f_96547_, progression.attributes[index] + " / " + Progression.attributeCap(index), left + 619, y + 16,
          0xFFDFA1, false);
      // Enablement is recomputed every frame, so the + buttons follow the latest points and caps
      // without any explicit refresh.
      attr[index].f_93623_ = progression.attributePoints > 0 && progression.attributes[index] < Progression.attributeCap(index);
    }
    int requirement = Progression.prerequisite(selected);
    // Learning needs a spare skill point, a rank below 5, and the same prerequisite rule used for
    // colouring.
    learn.f_93623_ = progression.skillPoints > 0 && progression.ranks[selected] < 5
        && (requirement < 0 || progression.ranks[requirement] > 0);
    text(graphics, "Skill points: " + progression.skillPoints, left + 673, top + 348, 0xFFDFA1);

    graphics.m_280056_(f_96547_, "SPELL HOTBAR | Drag a learned spell into a slot", left + 37, top + 416, 0xFFDFA1, false);
    for (int index = 0; index < 12; index++) {
      int x = left + 42 + index * 42, y = top + 442, skill = progression.hotbar[index];
      SkillArt.ring(graphics, x + 16, y + 16, 18, 0xFFB78A51, 1.5F);
      if (skill >= 0)
        SkillArt.skill(graphics, skill, x, y, 32);
      text(graphics, keyLabel(index), x + 16, y + 39, 0xFFE3AC);
    }
    // Widgets are drawn with virtual mouse coordinates so hover states match the scaled pose; the
    // tooltips after them draw on top.
    super.m_88315_(graphics, mouseX, mouseY, partialTick);

    if (hot >= 0) {
      int needed = Progression.prerequisite(hot);
      String tip = Skills.NAMES[hot] + " | Rank " + progression.ranks[hot] + " / 5\n" + Skills.DETAILS[hot]
          + (needed >= 0 && progression.ranks[needed] == 0
            ? "\nRequires " + Skills.NAMES[needed] + " rank 1."
            : "");
      graphics.m_280245_(f_96547_, f_96547_.m_92923_(Component.m_237113_(tip), 230), mouseX, mouseY);
    }
    // Each attribute row's hover band is 34 pixels tall on a 38-pixel pitch, matching the rows
    // drawn above.
    for (int index = 0; index < Progression.ATTRIBUTE_COUNT; index++)
      if (mouseX >= left + 577 && mouseX < left + 727 && mouseY >= top + 116 + index * 38
          && mouseY < top + 150 + index * 38)
        graphics.m_280245_(f_96547_, f_96547_.m_92923_(Component.m_237113_(HELP[index]), 240), mouseX, mouseY);
    int slot = slot(mouseX, mouseY);
    if (slot >= 0 && progression.hotbar[slot] >= 0)
      graphics.m_280557_(f_96547_, Component.m_237113_(Skills.NAMES[progression.hotbar[slot]] + " | Right-click to clear"),
          mouseX, mouseY);
    if (drag >= 0)
      SkillArt.skill(graphics, drag, mouseX - 16, mouseY - 16, 32);
    graphics.m_280168_().m_85849_();
  }

  /**
   * The first nine slots show the names of the bound hotbar keys; slots 9–11 use fixed labels.
   */
  private String keyLabel(int index) {
    if (index < 9)
      return f_96541_.f_91066_.f_92056_[index].m_90863_().getString();
    return new String[] {"0", "-", "="}[index - 9];
  }

  /**
   * 504 is 12 slots × 42 pixels; a mouse at left + 130 maps to slot (130 - 40) / 42 = 2.
   */
  private int slot(double mouseX, double mouseY) {
    if (mouseX < left + 40 || mouseX >= left + 40 + 504 || mouseY < top + 438 || mouseY >= top + 486)
      return -1;
    return (int) (mouseX - left - 40) / 42;
  }

  @Override
  public boolean m_6375_(double mouseX, double mouseY, int button) {
    // Raw mouse positions arrive in window units and must be scaled like render's, or hit tests
    // would miss.
    mouseX /= scale;
    mouseY /= scale;
    int hit = node(mouseX, mouseY);
    // A left click on a node always selects it, but a drag starts only for an active skill already
    // learned.
    if (button == 0 && hit >= 0) {
      selected = hit;
      if (Progression.active(hit) && state().ranks[hit] > 0)
        drag = hit;
      return true;
    }
    int slot = slot(mouseX, mouseY);
    if (button == 1 && slot >= 0) {
      // A right-click on a hotbar slot asks for that slot to be cleared by sending -1 as the
      // skill.
      SkillNetwork.send(2, slot, -1);
      return true;
    }
    return super.m_6375_(mouseX, mouseY, button);
  }

  @Override
  public boolean m_6348_(double mouseX, double mouseY, int button) {
    mouseX /= scale;
    mouseY /= scale;
    // On release over a slot the dragged skill is assigned to it; elsewhere the drag is simply
    // cancelled, and it is cleared in both cases.
    if (drag >= 0) {
      int slot = slot(mouseX, mouseY);
      if (slot >= 0)
        SkillNetwork.send(2, slot, drag);
      drag = -1;
      return true;
    }
    return super.m_6348_(mouseX, mouseY, button);
  }

  @Override
  public boolean m_6050_(double mouseX, double mouseY, double delta) {
    mouseX /= scale;
    mouseY /= scale;
    // Scrolling over the tree area switches branch: a positive delta goes to the previous branch
    // and a negative one to the next.
    if (mouseX < left + 552 && mouseY < top + 355) {
      change(delta > 0 ? -1 : 1);
      return true;
    }
    return super.m_6050_(mouseX, mouseY, delta);
  }
}
