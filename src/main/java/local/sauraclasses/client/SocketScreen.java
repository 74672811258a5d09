/*
 * Draws and drives the client screen for the socket menu, which works in one of two modes picked
 * by the menu's fusion flag: creating and fusing stones, or adding, filling and emptying weapon
 * sockets. The setup method sizes the layout to the window, installs player paging and builds the
 * buttons for the active mode. updateButtons rechecks the input slots on every frame to switch
 * those buttons on or off. Drawing and all mouse input run in unscaled layout space: the pose is
 * scaled by scale and mouse coordinates are divided by it, so the hit tests match what is drawn.
 */
package local.sauraclasses.client;

import local.saura.PlayerPaging;
import local.saura.client.InventoryTheme;
import local.saura.client.RoomyScreen;
import local.sauraclasses.ClassesMod;
import local.sauraclasses.SocketMenu;
import local.sauraclasses.SocketStones;
import local.sauraclasses.WeaponGrowth;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class SocketScreen extends AbstractContainerScreen<SocketMenu>
        implements RoomyScreen {
    private int element;
    /**
     * Only one group is ever built: create and fuse in fusion mode, add, insert and remove
     * otherwise; every later use branches on the same flag, so the null group is never read.
     */
    private Button create, fuse, insert, add, remove;
    private float scale = 1f;

    public float uiScale() {
        return scale;
    }

    public SocketScreen(SocketMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = 352;
        f_97727_ = 264;
    }

    /**
     * Positions are given relative to the panel's top-left corner, and every button is 18 high;
     * the custom draw tints the border, text and icon from the flag that updateButtons sets.
     */
    private Button button(int x, int y, int w, String label, Runnable action) {
        return m_142416_(new Button(f_97735_ + x, f_97736_ + y, w, 18, Component.m_237113_(label),
                b -> action.run(), s -> s.get()) {
            protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
                int border = f_93623_ ? 0xFFD7AC66 : 0xFF756377;
                g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, border);
                g.m_280509_(m_252754_() + 1, m_252907_() + 1, m_252754_() + f_93618_ - 1, m_252907_() + f_93619_ - 1, m_198029_() ? 0xFF65436D : 0xFF38223F);
                // The icon is picked by exact label text, so renaming a label drops its icon; "<",
                // ">" and "Close" fall to null and draw centred text only.
                String icon = switch (label) {
                    case "Create selected +1" -> "stone_create";
                    case "Upgrade A + B" -> "stone_fuse";
                    case "Add socket" -> "socket_add";
                    case "Insert stone" -> "socket_insert";
                    case "Remove last" -> "socket_remove";
                    case "Bag up" -> "bag_up";
                    case "Bag down" -> "bag_down";
                    case "Sort bag" -> "bag_sort";
                    default -> null;
                };
                if (icon != null) {
                    g.m_280246_(1, 1, 1, f_93623_ ? 1 : 0.45f);
                    g.m_280163_(texture(icon), m_252754_() + 3, m_252907_() + 2, 0, 0, 14, 14, 14, 14);
                    g.m_280246_(1, 1, 1, 1);
                }
                String shortLabel = label.equals("Bag down") ? "Down" : label.equals("Bag up") ? "Up" : label.equals("Sort bag") ? "Sort" : label;
                // With an icon the text centre moves 7 right, so it clears the 14-wide icon drawn
                // at x+3.
                g.m_280137_(f_96547_, shortLabel, m_252754_() + f_93618_ / 2 + (icon == null ? 0 : 7), m_252907_() + 5,
                        f_93623_ ? 0xFFFFDEAB : 0xFFAA96AC);
            }
        });
    }

    @Override
    protected void m_7856_() {
        // The scale fits the 352×264 panel plus a 6-unit margin on each side and is capped at 1.4,
        // for example 500×400 gives min(488/352, 388/264) ≈ 1.386.
        scale = Math.min(1.4f, Math.min((f_96541_.m_91268_().m_85445_() - 12) / 352f,
                (f_96541_.m_91268_().m_85446_() - 12) / 264f));
        // Width and height are divided by the scale before the base setup runs, so its centring
        // happens in the same scaled space the pose uses while drawing.
        f_96543_ = (int) (f_96541_.m_91268_().m_85445_() / scale);
        f_96544_ = (int) (f_96541_.m_91268_().m_85446_() / scale);
        super.m_7856_();
        // The 16-unit shift is undone when the background texture is drawn at -16, so slot and
        // button coordinates start 16 inside the artwork.
        f_97735_ += 16;
        f_97736_ += 16;
        PlayerPaging.install(f_97732_, f_96541_.f_91074_.m_150109_(), null);
        if (f_97732_.fusion) {
            // Adding 13 mod 14 steps back one with wraparound (0 becomes 13), which keeps element
            // a valid index into Element.values() when drawing.
            button(18, 78, 24, "<", () -> element = (element + 13) % 14);
            button(154, 78, 24, ">", () -> element = (element + 1) % 14);
            // The selected element is sent as id 10 plus its index, so element 4 sends 14.
            create = button(18, 104, 160, "Create selected +1", () -> send(10 + element));
            fuse = button(190, 104, 112, "Upgrade A + B", () -> send(3));
        } else {
            add = button(18, 82, 88, "Add socket", () -> send(0));
            insert = button(116, 82, 88, "Insert stone", () -> send(1));
            remove = button(214, 82, 88, "Remove last", () -> send(2));
        }
        button(242, 148, 62, "Bag up", () -> page(-3));
        button(242, 168, 62, "Bag down", () -> page(3));
        button(242, 188, 62, "Sort bag", () -> InventoryTheme.send(8, 0));
        button(260, 208, 44, "Close", this::m_7379_);
        updateButtons();
    }

    /**
     * Nothing is sent when no paging window exists; otherwise the requested row is the current row
     * moved by direction (±3).
     */
    private void page(int direction) {
        PlayerPaging.Window w = PlayerPaging.window(f_97732_);
        if (w != null)
            InventoryTheme.send(7, w.row + direction);
    }

    private void send(int id) {
        f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
    }

    /**
     * Conditions use slot 0 for the weapon, slots 1 and 2 for the stones and slot 3 for the
     * output. Example: two tier-3 stones of one element with slot 3 empty enable fuse; a tier-10
     * pair never does.
     */
    private void updateButtons() {
        ItemStack first = f_97732_.input.m_8020_(1), second = f_97732_.input.m_8020_(2);
        if (f_97732_.fusion) {
            create.f_93623_ = f_97732_.input.m_8020_(3).m_41619_();
            fuse.f_93623_ = first.m_41720_() instanceof SocketStones.Stone a && second.m_41720_() instanceof SocketStones.Stone b
                    && a.element == b.element && a.tier == b.tier && a.tier < 10 && f_97732_.input.m_8020_(3).m_41619_();
        } else {
            ItemStack weapon = f_97732_.input.m_8020_(0);
            boolean ok = WeaponGrowth.supported(weapon);
            // Five sockets is the cap here, matching the "/ 5" text drawn in the background.
            add.f_93623_ = ok && WeaponGrowth.sockets(weapon) < 5;
            // Insert needs a stone in slot 1 and a socket that is still free, meaning fewer gems
            // than open sockets.
            insert.f_93623_ = ok && first.m_41720_() instanceof SocketStones.Stone && WeaponGrowth.gems(weapon).size() < WeaponGrowth.sockets(weapon);
            remove.f_93623_ = ok && !WeaponGrowth.gems(weapon).isEmpty() && f_97732_.input.m_8020_(3).m_41619_();
        }
    }

    private void inkPanel(GuiGraphics g, int x, int y, int w, int h, int fill) {
        g.m_280509_(x, y, x + w, y + h, 0xFFD7AC66);
        g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, fill);
    }

    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        // The texture is 352×264 drawn at the unshifted corner, so it exactly covers the panel.
        g.m_280163_(texture(f_97732_.fusion ? "stone_alchemy" : "weapon_sockets"), f_97735_ - 16, f_97736_ - 16, 0, 0, 352, 264, 352, 264);
        g.m_280509_(f_97735_ + 10, f_97736_ + 32, f_97735_ + 310, f_97736_ + 129, 0x55201126);
        g.m_280509_(f_97735_ + 10, f_97736_ + 132, f_97735_ + 310, f_97736_ + 224, 0x55201126);
        // A dark well is drawn behind each slot the menu reports active.
        for (Slot s : f_97732_.f_38839_)
            if (s.m_6659_())
                well(g, f_97735_ + s.f_40220_, f_97736_ + s.f_40221_);
        // These three wells match the hit box that the click handler tests (x 196 to 250, y 204 to
        // 220).
        for (int i = 0; i < 3; i++) {
            int x = f_97735_ + 196 + i * 18, y = f_97736_ + 204;
            well(g, x, y);
            ItemStack extra = InventoryTheme.extraItem(i);
            g.m_280480_(extra, x, y);
            g.m_280370_(f_96547_, extra, x, y);
        }
        if (f_97732_.fusion) {
            label(g, "Stone A", 50, 35);
            label(g, "Stone B", 134, 35);
            label(g, "Result", 262, 35);
            label(g, "+", 92, 49);
            label(g, ">", 206, 49);
            SocketStones.Element selected = SocketStones.Element.values()[element];
            label(g, selected.title(), 98, 82);
            g.m_280480_(SocketStones.stack(selected, 1), f_97735_ + 180, f_97736_ + 78);
        } else {
            label(g, "Weapon", 42, 35);
            label(g, "Stone", 134, 35);
            label(g, "Returned stone", 262, 35);
            ItemStack weapon = f_97732_.input.m_8020_(0);
            g.m_280056_(f_96547_, "Stones: " + WeaponGrowth.gems(weapon).size() + " | Open sockets: "
                    + WeaponGrowth.sockets(weapon) + " / 5", f_97735_ + 20, f_97736_ + 104, 0xFFFFDCA1, false);
            int slots = WeaponGrowth.sockets(weapon);
            // The cost grows by 4 per socket, so with 2 open sockets it reads "Next: 12" of the
            // material for that socket count; creative players see the free note instead.
            String nextCost = slots == 5 ? "All 5 sockets unlocked"
                    : f_96541_.f_91074_.m_7500_() ? "Creative: add sockets free (maximum 5)"
                            : "Next: " + (4 * (slots + 1)) + " "
                                    + ClassesMod.material(SocketMenu.socketMaterial(slots)).m_41466_().getString();
            g.m_280056_(f_96547_, f_96547_.m_92834_(nextCost, 280), f_97735_ + 20, f_97736_ + 117, 0xFFE5CADE, false);
        }
    }

    private static ResourceLocation texture(String name) {
        return new ResourceLocation("sauraclasses", "textures/gui/" + name + ".png");
    }

    private void well(GuiGraphics g, int x, int y) {
        inkPanel(g, x - 1, y - 1, 18, 18, 0xFF100C19);
    }

    private void label(GuiGraphics g, String text, int x, int y) {
        g.m_280137_(f_96547_, text, f_97735_ + x, f_97736_ + y, 0xFFFFDCA1);
    }

    protected void m_280003_(GuiGraphics g, int mx, int my) {
        g.m_280137_(f_96547_, f_97732_.fusion ? "STONE ALCHEMY ANVIL" : "WEAPON SOCKET ANVIL", 160, 14,
                0xFFFFDCA1);
        g.m_280056_(f_96547_, "Inventory - scroll or use arrows", 18, 135, 0xFFE5CADE, false);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Rechecking before drawing keeps each button's state in step with slot contents that
        // change between frames.
        updateButtons();
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(scale, scale, 1);
        m_280273_(g);
        // Mouse coordinates are scaled down here so hover checks and tooltips line up with the
        // scaled drawing.
        int sx = (int) (mx / scale), sy = (int) (my / scale);
        super.m_88315_(g, sx, sy, pt);
        m_280072_(g, sx, sy);
        if (f_97732_.fusion && create.m_198029_())
            g.m_280557_(f_96547_, Component.m_237113_("Create +1 costs 4 "
                    + ClassesMod.material(SocketStones.Element.values()[element].ore).m_41466_().getString()), sx, sy);
        if (f_97732_.fusion && fuse.m_198029_()) {
            ItemStack s = f_97732_.input.m_8020_(1);
            // The tier-doubled catalyst count means a pair of +3 stones shows "2 identical +3
            // stones + 6" of that tier's catalyst.
            g.m_280557_(f_96547_, Component.m_237113_(s.m_41720_() instanceof SocketStones.Stone stone ? "2 identical +"
                    + stone.tier + " stones + " + stone.tier * 2 + " "
                    + ClassesMod.material(SocketStones.catalyst(stone.tier)).m_41466_().getString()
                    : "Insert two identical stones to upgrade"), sx, sy);
        }
        g.m_280168_().m_85849_();
    }

    @Override
    public boolean m_6375_(double mx, double my, int b) {
        mx /= scale;
        my /= scale;
        // Clicks on the three extra wells are taken here before the container sees them; the index
        // is the column (0 to 2), and a click with button 1 adds 3, so that click on the third
        // well sends 5.
        if (mx >= f_97735_ + 196 && mx < f_97735_ + 250 && my >= f_97736_ + 204 && my < f_97736_ + 220) {
            InventoryTheme.send(21, Math.min(2, (int) ((mx - f_97735_ - 196) / 18)) + (b == 1 ? 3 : 0));
            return true;
        }
        return super.m_6375_(mx, my, b);
    }

    /**
     * Release, drag (deltas included) and scroll are all divided by the scale, just like clicks,
     * so the base class works in layout space.
     */
    @Override
    public boolean m_6348_(double mx, double my, int b) {
        return super.m_6348_(mx / scale, my / scale, b);
    }

    @Override
    public boolean m_7979_(double mx, double my, int b, double dx, double dy) {
        return super.m_7979_(mx / scale, my / scale, b, dx / scale, dy / scale);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        return super.m_6050_(mx / scale, my / scale, delta);
    }
}
