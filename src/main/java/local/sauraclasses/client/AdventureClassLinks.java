/*
 * Adds two buttons to an existing screen: one leads to the class screen, the other to the skill
 * tree. A click records the parent screen, which target was chosen and the time, then calls
 * ClassScreen.send(0, 0). The reply triggers receive, which switches screens only if the parent is
 * still showing and the reply came within ten seconds. The three static fields hold that single
 * pending request, and receive clears it each time it runs.
 */
package local.sauraclasses.client;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sauraclasses", value = Dist.CLIENT)
public final class AdventureClassLinks {
    private static Screen returnTo;
    private static boolean skillTree;
    private static long requestedAt;

    public static void init(Screen screen, Consumer<Button> add) {
        // With f_96544_ at 236, (236 - 92) / 9 = 16, which is inside the 15 to 26 clamp. Button
        // height is then 13, and the buttons sit at y 160 and 176.
        int spacing = Math.min(26, Math.max(15, (screen.f_96544_ - 92) / 9));
        int height = Math.max(13, spacing - 4);
        add.accept(new Link("Classes", 13, 48 + spacing * 7, 84, height, false, screen));
        add.accept(new Link("Skill Tree", 13, 48 + spacing * 8, 84, height, true, screen));
    }

    public static boolean receive() {
        Minecraft m = Minecraft.m_91087_();
        Screen back = returnTo;
        boolean tree = skillTree;
        // The request is cleared before the checks, so it is used at most once and a later
        // unrelated reply cannot switch screens.
        returnTo = null;
        if (back == null || m.f_91080_ != back || System.currentTimeMillis() - requestedAt > 10000L) return false;
        // The skill tree opens only when STATE has a Selected value of 0 or more; otherwise the
        // class screen opens instead.
        m.m_91152_(tree && ClassScreen.STATE.m_128451_("Selected") >= 0 ? new SkillTreeScreen(back)
                : new ClassScreen(back));
        return true;
    }

    private static final class Link extends Button {
        final boolean tree;

        Link(String label, int x, int y, int width, int height, boolean tree, Screen parent) {
            super(x, y, width, height, Component.m_237113_(label), b -> {
                returnTo = parent;
                skillTree = tree;
                requestedAt = System.currentTimeMillis();
                ClassScreen.send(0, 0);
            }, f_252438_);
            this.tree = tree;
        }

        @Override
        public void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();
            boolean hovered = m_198029_();
            // A one-pixel frame drawn just outside the button bounds, lighter while hovered.
            graphics.m_280509_(x - 1, y - 1, x + w + 1, y + h + 1, hovered ? 0xFFEAD897 : 0xFF8B7540);
            graphics.m_280024_(x, y, x + w, y + h, hovered ? 0xFF56335F : 0xFF2C193B, 0xFF1B1026);
            int art = Math.max(10, h - 4);
            if (tree) SkillArt.skill(graphics, 97, x + 3, y + 2, art);
            else SkillArt.attribute(graphics, 0, x + 3, y + 2, art);
            Font font = Minecraft.m_91087_().f_91062_;
            // The label is trimmed to the width left after the icon (w - h - 6) and centered
            // vertically; for example, h = 16 puts it at y + 4.
            graphics.m_280056_(font, font.m_92834_(m_6035_().getString(), w - h - 6), x + h + 2,
                    y + (h - 8) / 2, 0xFFEFE2BC, false);
        }
    }
}
