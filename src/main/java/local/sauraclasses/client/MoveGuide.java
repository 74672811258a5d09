/*
 * Shows a paged guide to the evolving moves of each of the 10 classes. It also has controls for
 * spell detail and sound volume. All drawing uses a fixed 640×400 layout, scaled to fit the
 * window. Mouse clicks and releases are divided by the same scale before the buttons see them. The
 * class index and page are changed by buttons and scrolling, and the next frame shows them. The
 * player's levels come from ClassScreen.STATE once, when the screen is built.
 */
package local.sauraclasses.client;

import java.util.Locale;

import local.sauraclasses.ClassesMod;
import local.sauraclasses.Kind;
import local.sauraclasses.MoveBook;
import local.sauraclasses.RenderOptions;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class MoveGuide extends Screen {

    private final Screen parent;
    private int kind;
    private int page;
    private int left;
    private int top;
    private float scale;
    private final int[] levels;

    public MoveGuide(Screen parent, int kind) {
        super(Component.m_237113_("Evolving moves"));
        this.parent = parent;
        // Clamped to the range 0–9, which the wrap-around arithmetic in the class buttons needs.
        this.kind = Math.max(0, Math.min(9, kind));
        // Read once, so level changes while the guide is open are not shown.
        this.levels = ClassScreen.STATE.m_128465_("Levels");
    }

    @Override
    protected void m_7856_() {

        // Scale is the smaller fit of the window (less a 12-pixel margin) to 640 wide or 400 tall,
        // capped at 1.3. For example, a 1000×600 scaled window gives 1.54 and 1.47, which is
        // capped to 1.3. A 652×412 window gives exactly 1.0.
        scale = Math.min(1.3F, Math.min((this.f_96541_.m_91268_().m_85445_() - 12) / 640.0F, (this.f_96541_.m_91268_().m_85446_() - 12) / 400.0F));
        // The logical size is the window size divided by scale, so left and top centre the 640×400
        // panel after scaling.
        f_96543_ = (int) (this.f_96541_.m_91268_().m_85445_() / scale);
        f_96544_ = (int) (this.f_96541_.m_91268_().m_85446_() / scale);
        left = (f_96543_ - 640) / 2;
        top = (f_96544_ - 400) / 2;
        m_142416_(new ClassScreen.MoonButton(left + 22, top + 20, 70, "< Class", () -> {
            // Adding 9 and taking the result modulo 10 steps back with wrap-around, so 0 goes to
            // 9.
            kind = (kind + 9) % 10;
            page = 0;
        }));
        m_142416_(new ClassScreen.MoonButton(left + 548, top + 20, 70, "Class >", () -> {
            kind = (kind + 1) % 10;
            page = 0;
        }));
        m_142416_(new ClassScreen.MoonButton(left + 24, top + 350, 90, "Back", this::m_7379_));
        // Adding 2 and taking the result modulo 3 is a backward step over the three pages.
        m_142416_(new ClassScreen.MoonButton(left + 130, top + 350, 90, "Previous", () -> page = (page + 2) % 3));
        m_142416_(new ClassScreen.MoonButton(left + 230, top + 350, 90, "Next", () -> page = (page + 1) % 3));
        m_142416_(new ClassScreen.MoonButton(left + 335, top + 350, 160, "Spell detail: " + quality(), () -> {
            RenderOptions.DETAIL.set((RenderOptions.DETAIL.get() + 1) % 3);
            RenderOptions.SPEC.save();
            // Button labels are built once during setup, so widgets are rebuilt to show the new
            // value.
            m_232761_();
        }));
        m_142416_(new ClassScreen.MoonButton(left + 505, top + 350, 110, "Sound: " + Math.round(RenderOptions.VOLUME.get() * 100) + "%", () -> {
            double value = RenderOptions.VOLUME.get();
            // Cycles volume from 0 to 50%, then to 100%, then back to 0. Any value from 0.6 upward
            // resets to 0.
            RenderOptions.VOLUME.set(value < 0.01 ? 0.5 : (value < 0.6 ? 1.0 : 0.0));
            RenderOptions.SPEC.save();
            m_232761_();
        }));
    }

    private String quality() {
        // Needs DETAIL to be in 0–2, which the cycling modulo 3 keeps.
        return new String[] {"Minimal", "Reduced", "Full"}[RenderOptions.DETAIL.get()];
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game running while the guide is open.
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float tick) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(scale, scale, 1);
        m_280273_(g);
        g.m_280411_(ClassesMod.id("textures/gui/classes.png"), left, top, 640, 400, 0, 0, 960, 640, 960, 640);
        g.m_280509_(left + 15, top + 50, left + 625, top + 342, 0xE91B1126);
        Kind current = Kind.at(kind);
        // Falls back to level 1 when the stored array has no entry for this class.
        int level = levels.length > kind ? levels[kind] : 1;
        g.m_280137_(f_96547_, current.title + " - Evolving moves", left + 320, top + 24, current.color);
        g.m_280137_(f_96547_, "Your level " + level + " | Right-click class weapon / class skill key | Page " + (page + 1) + "/3", left + 320, top + 57, 0x00E7CDD9);
        for (int i = 0; i < 4; ++i) {
            int index = page * 4 + i;
            // There are 11 moves, indices 0–10, so page 3 shows only three rows.
            if (index > 10) break;
            MoveBook.Move move = MoveBook.get(current, MoveBook.unlock(index));
            int y = top + 80 + i * 64;
            g.m_280509_(left + 25, y - 3, left + 615, y + 57, 0xA634223D);
            // Rows 0–8 show a range that ends one below the next unlock level. Row 9 ends at 99,
            // and row 10 shows only its start. The row matching the player's current tier is
            // marked. Rows not yet unlocked are drawn grey.
            g.m_280056_(f_96547_, "Lv " + MoveBook.unlock(index) + (index < 9 ? "-" + (MoveBook.unlock(index + 1) - 1) : index == 9 ? "-99" : "") + "  " + move.name() + (MoveBook.tier(level) == index ? "  [CURRENT]" : ""), left + 35, y, level >= MoveBook.unlock(index) ? current.color : 0x00A99AAE, false);
            g.m_280554_(f_96547_, Component.m_237113_(move.description()), left + 35, y + 14, 570, 0x00E3CDDC);
            // Cooldown is in ticks, shown as seconds. For example, 50 ticks shows "2.5s".
            g.m_280056_(f_96547_, "Motion: " + move.motion().name().toLowerCase() + " | " + String.format(Locale.ROOT, "%.1fs", move.cooldown() / 20.0F) + " cooldown", left + 35, y + 44, 0x00D5B780, false);
        }

        // Mouse coordinates are divided by scale so that hover checks match the scaled buttons.
        super.m_88315_(g, (int) (mouseX / scale), (int) (mouseY / scale), tick);
        g.m_280168_().m_85849_();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return super.m_6375_(mouseX / scale, mouseY / scale, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return super.m_6348_(mouseX / scale, mouseY / scale, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Scrolling down goes to the next page and scrolling up to the previous one. The scroll is
        // always consumed.
        page = (page + (delta < 0 ? 1 : 2)) % 3;
        return true;
    }
}
