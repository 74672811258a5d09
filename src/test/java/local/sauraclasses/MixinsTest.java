/*
 * Drives the game through one shared Start to check what the mod adds to game and Saura code:
 * villager prices lowered by charm, spell keys that cast bound slots, links between the adventure,
 * class and skill tree screens, light from class armor, and a Classes button on Saura's screens.
 * The Start is built once for the whole class and chooses a free class before any test runs.
 * Before each test the client is given a null screen, so a screen left open by one test cannot
 * catch the next test's keys or clicks. The buttons helper lets tests find a button by its label
 * text.
 */
package local.sauraclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import host.Start;
import local.lifelevels.AdventureScreen;
import local.sauraclasses.client.ClassScreen;
import local.sauraclasses.client.SkillTreeScreen;
import local.sauraclasses.rpg.PlayerProgress;
import local.sauraclasses.rpg.SkillNetwork;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LightLayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The mod's mixins woven into the host's game classes, and the Classes buttons in Saura's screens. */
class MixinsTest {
    static Start start;

    @BeforeAll
    static void boot() throws Exception {
        // Output goes to a buffer that nothing reads, because no test here checks what the start
        // prints.
        start = new Start(new PrintStream(new ByteArrayOutputStream(), true));
        // A class is chosen first because StartTest shows that a player with no class is held in
        // place and has interactions cancelled.
        start.run("click Choose class - Free");
        start.run("click Close");
    }

    @BeforeEach
    void noScreen() { start.client.m_91152_(null); }

    /**
     * Keys are label strings, so if two buttons share a label only the last one found is kept.
     */
    static Map<String, Button> buttons(Screen screen) {
        Map<String, Button> found = new HashMap<>();
        for (var widget : screen.m_6702_()) if (widget instanceof Button b) found.put(b.m_6035_().getString(), b);
        return found;
    }

    @Test
    void charmLowersTheFirstCostWhenTradingStarts() {
        start.run("/summon minecraft:villager");
        Villager villager = start.player.m_9236_().m_6443_(Villager.class, start.player.m_20191_().m_82400_(5), v -> true).get(0);
        // The farmer's 20 wheat lose floor(20 * charm * 0.5 %); at charm 100 all but one.
        int[][] cases = {{0, 20}, {50, 15}, {99, 11}, {100, 1}};
        for (int[] c : cases) {
            PlayerProgress.get(start.player).attributes[5] = c[0];
            // Each use starts trading anew, so the first offer is priced from the charm just
            // written.
            start.run("use");
            assertEquals(c[1], villager.m_6616_().get(0).m_45352_().m_41613_(), "charm " + c[0]);
        }
        // The shared player keeps its attributes across tests, so charm goes back to 0 and later
        // trades see no discount.
        PlayerProgress.get(start.player).attributes[5] = 0;
    }

    @Test
    void spellKeysCastTheBoundSlotAndSwallowThePress() {
        start.run("/sauraclasses xp Dev 220");
        // Learn skills 0 and 10, bind skill 0 to slot 2 (key 2) and skill 10 to slot 10 (Saura's hotbar10 key).
        for (int[] r : new int[][] {{1, 0, 0}, {1, 10, 0}, {2, 1, 0}, {2, 9, 10}}) {
            start.tick();
            SkillNetwork.send(r[0], r[1], r[2]);
        }
        start.run("tick 60");
        var data = start.player.getPersistentData();
        // Slot 3 has no skill bound, so its key acts as a normal hotbar key and selects index 2.
        // That index then shows whether the key for slot 2 was taken by the cast or passed on to
        // the hotbar.
        start.run("key key.hotbar.3");
        assertEquals(2, start.player.m_150109_().f_35977_, "an unbound slot's key selects the hotbar slot");
        start.run("key key.hotbar.2");
        // A cooldown stored past the current game time is the sign that the spell in slot 2 was
        // cast.
        long now = start.player.m_9236_().m_46467_();
        assertTrue(data.m_128454_("RpgCooldown0") > now, "slot 2 cast");
        assertEquals(2, start.player.m_150109_().f_35977_, "the bound key is swallowed");
        start.run("tick 10");
        start.run("key key.saura.hotbar10");
        assertTrue(data.m_128454_("RpgCooldown10") > start.player.m_9236_().m_46467_(), "slot 10 cast");

        start.run("tick 60");
        // The slot 0 cooldown is recorded with the class screen open. A raw key 2 press and two
        // ticks must leave it unchanged, which shows that spell keys do nothing while a screen is
        // shown.
        long cooldown = data.m_128454_("RpgCooldown0");
        start.run("key key.sauraclasses.menu");
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);
        start.client.f_91068_.tap(GLFW.GLFW_KEY_2);
        start.run("tick 2");
        assertEquals(cooldown, data.m_128454_("RpgCooldown0"), "no cast with a screen open");
    }

    @Test
    void adventureLinksOpenClassesAndSkillTreeAndReturn() {
        start.run("key key.lifelevels.adventure");
        Screen adventure = start.client.f_91080_;
        assertInstanceOf(AdventureScreen.class, adventure);
        start.run("click Classes");
        // The tick after each click gives the new screen time to open before it is checked.
        start.tick();
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);
        start.run("click Close");
        // assertSame requires Close to bring back the very same adventure screen object, not a new
        // one, and Back below must do the same.
        assertSame(adventure, start.client.f_91080_);
        start.run("click Skill Tree");
        start.tick();
        assertInstanceOf(SkillTreeScreen.class, start.client.f_91080_);
        start.run("click Back");
        assertSame(adventure, start.client.f_91080_);
    }

    @Test
    void classArmorLightsTheBlockAboveItsWearer() {
        // The block light here starts at 0, so the 6 read after equipping can only come from the
        // boots.
        BlockPos above = start.client.f_91074_.m_20183_().m_7494_();
        assertEquals(0, start.client.f_91073_.m_45517_(LightLayer.BLOCK, above));
        start.player.m_8061_(EquipmentSlot.FEET, new ItemStack(ClassesMod.GEAR.get("paladin_boots").get()));
        start.run("tick 5");
        assertEquals(6, start.client.f_91073_.m_45517_(LightLayer.BLOCK, above));
        // The boots are taken off and five more ticks run, so later tests in the shared start do
        // not run with the light still on.
        start.player.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
        start.run("tick 5");
    }

    @Test
    void sauraScreensGetAClassesButton() {
        start.run("key key.saura.inventory");
        var screen = (AbstractContainerScreen<?>) start.client.f_91080_;
        Map<String, Button> found = buttons(screen);
        // The Sasha and Saura buttons already on the screen are pinned at gui left + 108 and width
        // 84 while Classes is added beside them.
        assertEquals(screen.getGuiLeft() + 108, found.get("Sasha").m_252754_());
        assertEquals(84, found.get("Saura").m_5711_());
        assertEquals(84, found.get("Sasha").m_5711_());
        start.run("click Classes");
        start.tick();
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);

        // The second half repeats the check on Saura's chest screen. The class screen is cleared
        // first so the chest key reaches the game.
        start.client.m_91152_(null);
        start.run("key key.saura.chest");
        assertTrue(buttons(start.client.f_91080_).containsKey("Classes"));
        start.run("click Classes");
        start.tick();
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);
    }
}
