/*
 * On each post-GUI render event, draws up to 12 skill icons from the hotbar stored in
 * ClassScreen.STATE's Rpg tag. Nothing is drawn without a player, when f_92062_ is set, or while a
 * screen is open.
 */
package local.sauraclasses.client;

import local.saura.client.SauraHud;
import local.sauraclasses.rpg.PlayerProgress;
import local.sauraclasses.rpg.Progression;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Draws the RPG skill hotbar from the stored progression. */
@Mod.EventBusSubscriber(modid = "sauraclasses", value = Dist.CLIENT)
public final class SpellHotbar {
    @SubscribeEvent public static void draw(RenderGuiEvent.Post event) {
        var minecraft = Minecraft.m_91087_(); if (minecraft.f_91074_ == null || minecraft.f_91066_.f_92062_ || minecraft.f_91080_ != null) return;
        Progression progression = PlayerProgress.read(ClassScreen.STATE.m_128469_("Rpg"));
        int width = minecraft.m_91268_().m_85445_(), height = minecraft.m_91268_().m_85446_();
        float hudScale = SauraHud.hudScale(width);
        // Translate, scale, translate back: the hotbar is scaled by hudScale about the
        // bottom-centre of the screen, so it stays anchored there at any scale.
        var graphics = event.getGuiGraphics(); graphics.m_280168_().m_85836_(); graphics.m_280168_().m_252880_(width / 2, height, 0f); graphics.m_280168_().m_85841_(hudScale, hudScale, 1f); graphics.m_280168_().m_252880_(-width / 2, -height, 0f);
        for (int key = 0; key < 12; ++key) {
            // A negative id marks an empty slot.
            int id = progression.hotbar[key]; if (id < 0) continue;
            // Slots are 20 apart starting 120 left of centre; on a 320-wide screen slot 0 sits at
            // x 40 and slot 11 at 260, 25 above the bottom edge.
            int x = width / 2 - 120 + key * 20, y = height - 25; graphics.m_280509_(x + 1, y + 1, x + 18, y + 18, 0xff25132B); SkillArt.skill(graphics, id, x + 1, y + 1, 17);
        }
        graphics.m_280168_().m_85849_();
    }
}
