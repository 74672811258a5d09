/*
 * Drives the class-selection screen from a tag that the server pushes into the shared STATE field,
 * and reports each player choice back as a numbered action. receive() swaps in new state and then
 * opens or refreshes the screen. Every button is rebuilt from STATE and the local flags choice,
 * confirm and brewInfo, so each flag change is followed by a refresh call. All layout uses a fixed
 * 640x400 design canvas, scaled to fit the window; every mouse handler divides the incoming
 * coordinates by the same scale before hit-testing.
 */
package local.sauraclasses.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.function.Consumer;

import local.sauraclasses.ClassesMod;
import local.sauraclasses.Kind;
import local.sauraclasses.Net;
import local.sauraclasses.rpg.PlayerProgress;
import local.sauraclasses.rpg.Progression;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public final class ClassScreen extends Screen {
    /**
     * Shared across instances and replaced wholesale by receive(), so a screen opened later still
     * shows the last data the server sent.
     */
    public static CompoundTag STATE = new CompoundTag();
    private Screen returnTo;
    private float scale = 1;
    private int left, top;
    /**
     * Starts the browser on the server's selected class, clamped to the ten kinds: a missing key
     * gives 0 and a stored 12 gives 9.
     */
    private int choice = Math.max(0, Math.min(9, STATE.m_128441_("Selected") ? STATE.m_128451_("Selected") : 0));
    private int scroll, maxScroll;
    /**
     * confirm and brewInfo switch the screen into a dialog mode; at most one is set by the buttons
     * below, and both are cleared when leaving that mode.
     */
    private boolean confirm, brewInfo;
    private boolean dragging;
    private static final ResourceLocation BG =
            ClassesMod.id("textures/gui/classes.png"),
            PORTRAITS = ClassesMod.id("textures/gui/class_portraits_large.png");

    public ClassScreen() {
        super(Component.m_237113_("Saura's Classes"));
    }

    public ClassScreen(Screen returnTo) {
        this();
        this.returnTo = returnTo;
    }

    /**
     * Tags flagged as Bench belong to the workbench screen and never touch STATE. Otherwise STATE
     * is replaced first, so a screen opened or refreshed afterwards reads the new data. If open is
     * true and AdventureClassLinks.receive() returns true, nothing further happens; if the class
     * screen is already showing it is refreshed instead of reopened; if open is false and another
     * screen is showing, only the stored state changes.
     */
    public static void receive(CompoundTag data, boolean open) {
        if (data == null) return;
        if (data.m_128471_("Bench")) {
            WorkbenchScreen.receive(data, open);
            return;
        }
        STATE = data;
        Minecraft minecraft = Minecraft.m_91087_();
        if (open && AdventureClassLinks.receive()) return;
        if (open && !(minecraft.f_91080_ instanceof ClassScreen)) minecraft.m_91152_(new ClassScreen());
        else if (minecraft.f_91080_ instanceof ClassScreen s) s.m_232761_();
    }

    /**
     * Action codes used in this file: 1 chooses the first class, 2 spends the free switch, 4
     * claims the ore quest, and 7 requests gear; argument is the class index or 0.
     */
    public static void send(int action, int argument) {
        Net.CHANNEL.sendToServer(new Net.Action(action, argument));
    }

    /**
     * True while the player has no class yet, meaning Selected is absent or negative.
     */
    private boolean required() {
        return !STATE.m_128441_("Selected") || STATE.m_128451_("Selected") < 0;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6913_() {
        // Only a player who already has a class may dismiss the screen this way.
        return !required();
    }

    @Override
    public void m_7379_() {
        // Closing returns to the screen this was opened from, and does nothing while a class is
        // still required.
        if (!required()) f_96541_.m_91152_(returnTo);
    }

    private void browse(int direction) {
        // Wraps in both directions: from 0 with -1 this gives (0 - 1 + 10) % 10 = 9. The scroll is
        // reset because the new class has different text.
        choice = (choice + direction + 10) % 10;
        scroll = 0;
        m_232761_();
    }

    @Override
    protected void m_7856_() {
        // Fits the canvas into the window with a 5-pixel margin per side, capped at 1.35. A
        // 650x410 window gives scale 1 and left 5; a 2000x1200 window hits the cap.
        scale = Math.min(1.35f, Math.min((f_96541_.m_91268_().m_85445_() - 10) / 640f,
                (f_96541_.m_91268_().m_85446_() - 10) / 400f));
        // Width and height are redefined in canvas units, so the centring below and the widgets
        // all work in unscaled design coordinates.
        f_96543_ = (int) (f_96541_.m_91268_().m_85445_() / scale);
        f_96544_ = (int) (f_96541_.m_91268_().m_85446_() / scale);
        left = (f_96543_ - 640) / 2;
        top = (f_96544_ - 400) / 2;
        // Dialog mode shows only the confirm or back button (plus Cancel while confirming) and
        // returns before the normal buttons are added.
        if (confirm || brewInfo) {
            m_142416_(new MoonButton(left + 220, top + 245, 200, brewInfo ? "Back" : "Confirm free switch", () -> {
                // Only the confirm dialog sends the switch; the same button in brew-info mode just
                // goes back.
                if (!brewInfo) send(2, choice);
                brewInfo = false;
                confirm = false;
                m_232761_();
            }));
            if (confirm) m_142416_(new MoonButton(left + 220, top + 275, 200, "Cancel", () -> {
                confirm = false;
                m_232761_();
            }));
            return;
        }
        m_142416_(new MoonButton(left + 30, top + 343, 90, "< Previous", () -> browse(-1)));
        m_142416_(new MoonButton(left + 202, top + 343, 90, "Next >", () -> browse(1)));
        // For example, with Selected 2 and choice 5, the label is the free-switch text when
        // FreeSwitch is set, and the brew text otherwise.
        String action = required() ? "Choose class - Free"
                : STATE.m_128451_("Selected") == choice ? "Active class"
                : STATE.m_128471_("FreeSwitch") ? "Use free class switch" : "Class Reset Brew needed";
        MoonButton choose = m_142416_(new MoonButton(left + 320, top + 309, 290, action, () -> {
            if (required()) send(1, choice);
            else if (STATE.m_128471_("FreeSwitch")) {
                confirm = true;
                m_232761_();
            } else {
                brewInfo = true;
                m_232761_();
            }
        }));
        // Greyed out while the active class is shown, because there is nothing to choose.
        choose.f_93623_ = required() || STATE.m_128451_("Selected") != choice;
        m_142416_(new MoonButton(left + 320, top + 339, 105, "Skill tree",
                () -> f_96541_.m_91152_(new SkillTreeScreen(this))));
        MoonButton equip = m_142416_(new MoonButton(left + 433, top + 339, 71, "Gear", () -> send(7, choice)));
        // Gear can only be requested for the class currently active on the server.
        equip.f_93623_ = !required() && STATE.m_128451_("Selected") == choice;
        m_142416_(new MoonButton(left + 512, top + 339, 98, required() ? "Disconnect" : "Close", () -> {
            if (required()) f_96541_.m_91320_(new TitleScreen());
            else m_7379_();
        }));
        m_142416_(new MoonButton(left + 320, top + 369, 140, "Evolving moves", () -> f_96541_.m_91152_(new MoveGuide(this, choice))));
        // The quest button exists only once a class is chosen, and is enabled only while viewing
        // that active class.
        if (!required()) {
            MoonButton quest = m_142416_(
                    new MoonButton(left + 470, top + 369, 140, "Claim ore quest", () -> send(4, 0)));
            quest.f_93623_ = STATE.m_128451_("Selected") == choice;
        }
    }

    /**
     * Builds the scrollable text for the browsed class, wrapped to 258 pixels. An empty string
     * adds a blank line as a spacer, so the total line count sets the scroll range in render().
     */
    private ArrayList<FormattedCharSequence> details() {
        ArrayList<FormattedCharSequence> lines = new ArrayList<>();
        Kind kind = Kind.at(choice);
        int[] levels = STATE.m_128465_("Levels");
        int[] xp = STATE.m_128465_("XP");
        int level = levels.length > choice ? Math.max(1, levels[choice]) : 1;
        Consumer<String> line = text -> {
            if (text.isEmpty()) lines.add(FormattedCharSequence.f_13691_);
            else lines.addAll(f_96547_.m_92923_(Component.m_237113_(text), 258));
        };
        line.accept(kind.description);
        line.accept("");
        line.accept(STATE.m_128451_("Selected") == choice && !required() ? "Active identity" : "Available identity");
        Progression progress = PlayerProgress.read(STATE.m_128469_("Rpg"));
        line.accept("Shared player level: " + progress.level + " / 1000");
        line.accept("XP: " + progress.xp + " / " + Progression.needed(progress.level));
        line.accept("Your attributes and learned skills determine your stats.");
        line.accept("Weapon: " + kind.weapon.replace('_', ' '));
        line.accept("");
        line.accept("CRAFTING MATERIALS");
        for (String ore : kind.ores)
            line.accept("- " + ore.replace('_', ' '));
        if (!required() && STATE.m_128451_("Selected") == choice) {
            line.accept("");
            // Completion is kept per class under keys such as Quest3, while QuestRows lists
            // progress toward the 8 items of each material.
            line.accept(STATE.m_128471_("Quest" + choice) ? "Ore quest complete" : "Ore quest: collect 8 of each material");
            // 10 = compound tag type
            ListTag rows = STATE.m_128437_("QuestRows", 10);
            for (int i = 0; i < rows.size(); i++) {
                CompoundTag row = rows.m_128728_(i);
                line.accept(row.m_128461_("Name") + ": " + row.m_128451_("Have") + " / 8");
            }
        }
        line.accept("");
        line.accept("Learn active and passive powers in the Skill Tree. All branches are available to every class.");
        line.accept("Class Reset Brew changes your class identity without resetting your shared level or skills.");
        return lines;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        // Every branch that pushes the pose pops it before returning, so the scale never leaks
        // into later rendering.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85841_(scale, scale, 1);
        m_280273_(graphics);
        // Widgets were laid out in canvas units, so the mouse is converted the same way before
        // hover checks.
        int guiMouseX = (int) (mouseX / scale), guiMouseY = (int) (mouseY / scale);
        // The 960x640 background texture is drawn squeezed onto the 640x400 canvas.
        graphics.m_280411_(BG, left, top, 640, 400, 0.0F, 0.0F, 960, 640, 960, 640);
        graphics.m_280509_(left + 200, top + 15, left + 440, top + 34, 0xED170F21);
        graphics.m_280137_(f_96547_, "SAURA'S CLASSES", left + 320, top + 20, 0xFFE0A2);
        graphics.m_280137_(f_96547_, required() ? "All ten classes are free - choose your path"
                : "All paths share your level and learned skills", left + 320, top + 38, 0xE8CBDD);
        if (!confirm && !brewInfo) {
            Kind kind = Kind.at(choice);
            graphics.m_280509_(left + 28, top + 57, left + 294, top + 334, 0xA0160F20);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            graphics.m_280411_(ClassesMod.id("textures/gui/portraits/" + kind.id() + ".png"), left + 55, top + 62, 212, 265, 0.0F, 0.0F, 512, 640, 512, 640);
            RenderSystem.disableBlend();
            graphics.m_280137_(f_96547_, (choice + 1) + " / 10", left + 161, top + 350, 0xFFE0A2);
            graphics.m_280509_(left + 316, top + 57, left + 614, top + 303, 0xDC160F20);
            graphics.m_280137_(f_96547_, kind.title, left + 465, top + 65, kind.color);
            graphics.m_280056_(f_96547_, "Scroll for stats, materials and all moves", left + 328, top + 81, 0xB9A2B5, false);
            ArrayList<FormattedCharSequence> lines = details();
            int visible = 198;
            // Each line is 12 pixels high in a 198-pixel viewport: 30 lines give 360 - 198 = 162
            // as the furthest scroll.
            maxScroll = Math.max(0, lines.size() * 12 - visible);
            // Clamped again on each frame because a state refresh or a new class can shorten the
            // text below the current offset.
            scroll = Math.max(0, Math.min(scroll, maxScroll));
            // The clip rectangle is multiplied back by scale by hand, since the pose scaling above
            // does not move it.
            graphics.m_280588_((int) ((left + 326) * scale), (int) ((top + 98) * scale),
                    (int) ((left + 597) * scale), (int) ((top + 296) * scale));
            for (int i = 0; i < lines.size(); i++) {
                int y = top + 98 + i * 12 - scroll;
                // Lines far outside the panel are skipped, and the clip trims those that overlap
                // its edge.
                if (y > top + 85 && y < top + 296)
                    graphics.m_280649_(f_96547_, lines.get(i), left + 328, y, 0xE8CBDD, false);
            }
            graphics.m_280618_();
            graphics.m_280509_(left + 603, top + 98, left + 607, top + 296, 0xFF39253F);
            // The thumb is proportional to the visible fraction, with a minimum of 18. For 360
            // pixels of text, 198*198/360 = 108; at scroll 81 the handle sits 81*(198-108)/162 =
            // 45 pixels down.
            int thumb = Math.max(18, visible * visible / (lines.size() * 12));
            int handle = maxScroll == 0 ? 0 : scroll * (visible - thumb) / maxScroll;
            graphics.m_280509_(left + 603, top + 98 + handle, left + 607, top + 98 + handle + thumb, 0xFFE1B56B);
            super.m_88315_(graphics, guiMouseX, guiMouseY, partial);
            graphics.m_280168_().m_85849_();
            return;
        }
        graphics.m_280509_(left + 95, top + 100, left + 545, top + 310, 0xED170F21);
        graphics.m_280137_(f_96547_, brewInfo ? "Craft a Class Reset Brew" : "Use your one free switch?", left + 320, top + 128, 0xFFE0A2);
        graphics.m_280137_(f_96547_, brewInfo
                ? "Bottle + amethyst shard + nether wart + lapis"
                : "Switch to " + Kind.at(choice).title + ".", left + 320, top + 160, 0xE8CBDD);
        graphics.m_280137_(f_96547_, brewInfo
                ? "Drink it to choose again. All class progress stays saved."
                : "Your existing class and its progress stay saved.", left + 320, top + 187, 0xE8CBDD);
        super.m_88315_(graphics, guiMouseX, guiMouseY, partial);
        graphics.m_280168_().m_85849_();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        double x = mouseX / scale, y = mouseY / scale;
        // The hit strip, x from 599 to 612, is wider than the 4-pixel track drawn at 603 to 607,
        // so the bar is easier to grab. The dialog modes disable it.
        if (!confirm && !brewInfo && button == 0 && x >= left + 599 && x <= left + 612
                && y >= top + 98 && y <= top + 296) {
            dragging = true;
            setScroll(y);
            return true;
        }
        return super.m_6375_(x, y, button);
    }

    private void setScroll(double y) {
        // Maps the pointer's offset in the 198-pixel track straight to a scroll value: halfway (99
        // down) with maxScroll 162 gives 81. Positions outside the track clamp to the ends.
        scroll = (int) (Math.max(0, Math.min(1, (y - top - 98) / 198)) * maxScroll);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dx, double dy) {
        // While dragging, the pointer keeps controlling the scroll even after it leaves the track,
        // until the button is released.
        if (dragging) {
            setScroll(mouseY / scale);
            return true;
        }
        return super.m_7979_(mouseX / scale, mouseY / scale, button, dx / scale, dy / scale);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Cleared on any release, so a drag that began on the bar always ends here.
        dragging = false;
        return super.m_6348_(mouseX / scale, mouseY / scale, button);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double amount) {
        if (!confirm && !brewInfo && mouseX / scale >= left + 316 && mouseX / scale <= left + 614
                && mouseY / scale >= top + 90 && mouseY / scale <= top + 303) {
            // One wheel notch moves 36 pixels, three lines; positive amounts scroll back toward
            // the top.
            scroll = Math.max(0, Math.min(maxScroll, scroll - (int) (amount * 36)));
            return true;
        }
        return super.m_6050_(mouseX / scale, mouseY / scale, amount);
    }

    /**
     * Draws a 71x105 tile for one class index, with a highlighted fill when it matches the browsed
     * class and a title strip in the class colour.
     */
    private class Card extends Button {
        final int kind;

        Card(int x, int y, int kind, Runnable action) {
            super(x, y, 71, 105, Component.m_237113_(Kind.at(kind).title), b -> action.run(), Button.f_252438_);
            this.kind = kind;
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
            graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_,
                    choice == kind ? 0xD972415D : 0xB321162C);
            // The colour is forced to full alpha so the strip is opaque.
            int c = 0xFF000000 | Kind.at(kind).color;
            graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + 1, c);
            graphics.m_280411_(ClassesMod.id("textures/gui/" + Kind.at(kind).id() + ".png"), m_252754_() + 3, m_252907_() + 3, 65, 77, 0.0F, 0.0F, 128, 128, 128, 128);
            String[] words = Kind.at(kind).title.split(" ");
            // Indices 1, 3 and 5 use a fixed short label; other kinds use the last word of their
            // title.
            String shortName = kind == 1 ? "Assassin" : kind == 3 ? "Cleric"
                    : kind == 5 ? "Gunslinger" : words[words.length - 1];
            graphics.m_280137_(f_96547_, shortName, m_252754_() + f_93618_ / 2, m_252907_() + 82, Kind.at(kind).color);
            graphics.m_280137_(f_96547_, "Available", m_252754_() + f_93618_ / 2, m_252907_() + 94, 0xDCC5D4);
        }
    }

    /**
     * Flat 23-pixel button with gold rules along the top and bottom edges. It fills lighter while
     * hovered and dims its label when inactive.
     */
    public static class MoonButton extends Button {
        public MoonButton(int x, int y, int width, String text, Runnable action) {
            super(x, y, width, 23, Component.m_237113_(text), b -> action.run(), Button.f_252438_);
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
            graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_,
                    m_198029_() ? 0xFF69415E : 0xFF2D1D36);
            graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + 1, 0xFFD7AC64);
            graphics.m_280509_(m_252754_(), m_252907_() + f_93619_ - 1, m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFFD7AC64);
            graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + f_93618_ / 2,
                    m_252907_() + 7, f_93623_ ? 0xFFE2AE : 0x997F7080);
        }
    }

}
