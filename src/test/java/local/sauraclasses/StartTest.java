/*
 * Checks what loading and a first login set up, through one Start whose player begins with no
 * class. It covers the registry entries, the creative tab, the shop, the client config and default
 * keys, then the codex given at first login, the lock on a player with no class, the sauraclasses
 * command's permission and argument checks, and the class key. The ordered tests share that
 * player: Order 1 logs it in again, Order 2 runs the commands while it still has no class, and
 * Order 3 picks a class. Under JUnit's OrderAnnotation orderer, tests without @Order run after the
 * ordered ones, so the class key test runs with a class chosen.
 */
package local.sauraclasses;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import com.mojang.authlib.GameProfile;

import host.Start;
import local.saura.api.ShopCatalog;
import local.sauraclasses.client.ClassScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Loading, first login, the codex, the commands and the class key, driven through the host's start. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {
    /**
     * Output stays in memory so tests can look for the first-login screen line and the class key's
     * reply.
     */
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    static Start start;

    @BeforeAll
    static void boot() throws Exception {
        start = new Start(new PrintStream(OUT, true));
    }

    /**
     * Adds up the stack sizes of every inventory slot whose item matches like's item, whatever
     * like's own count.
     */
    static int count(ServerPlayer player, ItemStack like) {
        int n = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(like.m_41720_())) n += player.m_150109_().m_8020_(i).m_41613_();
        }
        return n;
    }

    @Test
    void loadingRegistersTheModAndItsTabShopConfigAndKeys() {
        // Each id is looked up under the mod's namespace, and a missing one fails with the id as
        // the message.
        for (String item : List.of("class_codex", "class_reset_brew", "socket_bench", "holy_stone_10", "paladin_sword", "aegis", "stormcaller_boots"))
            assertTrue(ForgeRegistries.ITEMS.containsKey(ClassesMod.id(item)), item);
        for (String block : List.of("armor_workbench", "weapons_workbench", "socket_bench", "stone_fusion_bench"))
            assertTrue(ForgeRegistries.BLOCKS.containsKey(ClassesMod.id(block)), block);
        assertTrue(ForgeRegistries.BLOCK_ENTITY_TYPES.containsKey(ClassesMod.id("enhancement_anvil")));
        assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(ClassesMod.id("soul_companion")));
        assertTrue(ForgeRegistries.PARTICLE_TYPES.containsKey(ClassesMod.id("holy_impact")));
        assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(ClassesMod.id("stormcaller_ultimate")));
        assertTrue(ForgeRegistries.get(Registries.f_256798_).containsKey(ClassesMod.id("socket_bench")));

        CreativeModeTab tab = ForgeRegistries.get(Registries.f_279569_).getValue(ClassesMod.id("classes"));
        List<ItemStack> listed = tab.items(true);
        // The tab lists 4 leading items, then 140 entries starting with the first socket stone,
        // then the gear. Index 0 is the codex, 1 the reset brew, 3 the fusion bench, 4 the first
        // stone, and the last index is GEAR's last value in its iteration order.
        assertEquals(4 + 140 + ClassesMod.GEAR.size(), listed.size());
        assertSame(ClassesMod.CODEX.get(), listed.get(0).m_41720_());
        assertSame(ClassesMod.RESET_BREW.get(), listed.get(1).m_41720_());
        assertSame(ClassesMod.FUSION_BENCH_ITEM.get(), listed.get(3).m_41720_());
        assertSame(SocketStones.ALL.get("fire_stone_1").get(), listed.get(4).m_41720_());
        List<RegistryObject<net.minecraft.world.item.Item>> gear = List.copyOf(ClassesMod.GEAR.values());
        assertSame(gear.get(gear.size() - 1).get(), listed.get(listed.size() - 1).m_41720_());

        List<ShopCatalog.Entry> shop = List.copyOf(ShopCatalog.entries());
        // The shop has 34 entries, and the first is the codex at price 1.
        assertEquals(34, shop.size());
        assertEquals(ClassesMod.id("codex"), shop.get(0).id());
        assertEquals(1, shop.get(0).price().getAsInt());
        assertSame(ClassesMod.CODEX.get(), shop.get(0).stack().get().m_41720_());

        // The first registered config must be the client spec that holds the two spell options.
        ModConfig config = ModLoadingContext.get().getConfigs().get(0);
        assertEquals(ModConfig.Type.CLIENT, config.getType());
        assertTrue(config.getSpec().getValues().keySet().containsAll(List.of("spellDetail", "spellVolume")));
        // The menu and skill keys default to K and G.
        assertEquals(GLFW.GLFW_KEY_K, KeyMapping.byName("key.sauraclasses.menu").getKey().m_84873_());
        assertEquals(GLFW.GLFW_KEY_G, KeyMapping.byName("key.sauraclasses.skill").getKey().m_84873_());
    }

    @Test
    @Order(1)
    void firstLoginHandsTheCodexOnceOpensTheClassScreenAndLocksThePlayer() {
        // The Start's login already opened the class screen, which shows as a line in the captured
        // output.
        assertTrue(OUT.toString().contains("[screen] ClassScreen"));
        ItemStack codex = new ItemStack(ClassesMod.CODEX.get());
        assertEquals(1, count(start.player, codex));

        // Held at the spot where the lock began.
        start.tick();
        // A teleport to 10.5 is undone by the next tick, which puts x back at 0.5.
        start.player.m_6021_(10.5, 64, 10.5);
        start.tick();
        assertEquals(0.5, start.player.m_20185_(), 1e-6);

        // Attacks, incoming attacks, block breaking and pickups are cancelled while no class is chosen.
        Zombie zombie = EntityType.f_20501_.m_20615_(start.player.m_9236_());
        zombie.m_7678_(0.5, 64, 1.5, 0, 0);
        start.player.m_9236_().m_7967_(zombie);
        float health = zombie.m_21223_();
        start.player.m_5706_(zombie);
        assertEquals(health, zombie.m_21223_());
        float own = start.player.m_21223_();
        zombie.m_7327_(start.player);
        assertEquals(own, start.player.m_21223_());
        // Breaking an ore block placed two blocks away returns false.
        BlockPos ore = new BlockPos(2, 64, 0);
        start.player.m_284548_().m_46597_(ore, Blocks.f_49996_.m_49966_());
        assertFalse(start.player.m_284548_().destroyBlock(start.player, ore));
        ItemEntity drop = new ItemEntity(start.player.m_9236_(), 0.5, 64, 0.5, new ItemStack(net.minecraft.world.item.Items.f_42416_, 3));
        start.player.m_9236_().m_7967_(drop);
        // An item dropped at the player's feet is still in the world after 60 ticks, so it was not
        // picked up.
        for (int i = 0; i < 60; i++) start.tick();
        assertFalse(drop.m_213877_());
        // The zombie and drop are removed so later tests do not meet them.
        zombie.m_146870_();
        drop.m_146870_();

        // A second login of the same profile gives no second codex.
        start.server.m_6846_().remove(start.player);
        ServerPlayer again = new ServerPlayer(start.server, start.server.m_129783_(), new GameProfile(start.player.m_20148_(), "Dev"));
        again.m_7678_(0.5, 64, 0.5, 0, 0);
        // The client joins the new player before the server places it, and start.player then
        // points at it.
        start.client.join(again);
        start.server.m_6846_().placeNewPlayer(again);
        start.player = again;
        assertEquals(0, count(again, codex));
        // Profiles records that the codex was given, so the second login gives none, and because
        // no class is chosen the class screen opens again.
        assertTrue(Profiles.get(again).codex);
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);
    }

    @Test
    @Order(3)
    void usingTheCodexOpensTheClassScreen() {
        // Interactions of a player with no class are cancelled, so the codex is used with a class chosen.
        Profiles.select(start.player, 0, false);
        start.client.m_91152_(null);
        // The codex goes into the selected hotbar slot so that use right-clicks it.
        start.player.m_150109_().m_6836_(start.player.m_150109_().f_35977_, new ItemStack(ClassesMod.CODEX.get()));
        start.run("use");
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);
    }

    @Test
    @Order(2)
    void commandsCheckPermissionAndRange() {
        start.client.m_91152_(null);
        // The last argument is the permission level and the result counts successes: menu works at
        // level 0, while xp and reset fail at 3.
        assertEquals(1, start.server.runCommand(start.player, "/sauraclasses menu", 0));
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);

        assertEquals(0, start.server.runCommand(start.player, "/sauraclasses xp Dev 10", 3));
        assertEquals(0, start.server.runCommand(start.player, "/sauraclasses reset Dev", 3));
        // At level 4, xp refuses 0 and 1000001 and accepts 1000000.
        assertEquals(0, start.server.runCommand(start.player, "/sauraclasses xp Dev 0", 4));
        assertEquals(0, start.server.runCommand(start.player, "/sauraclasses xp Dev 1000001", 4));
        assertEquals(1, start.server.runCommand(start.player, "/sauraclasses xp Dev 1000000", 4));
        // No class chosen: nothing to reset.
        assertEquals(0, start.server.runCommand(start.player, "/sauraclasses reset Dev", 4));
    }

    @Test
    void theClassKeyAsksTheServerAndOpensTheClassScreen() {
        start.client.m_91152_(null);
        // Only output printed after this point is searched, so an earlier "Active class" line
        // cannot pass the test.
        int printed = OUT.toString().length();
        start.run("key key.sauraclasses.menu");
        assertInstanceOf(ClassScreen.class, start.client.f_91080_);
        assertTrue(OUT.toString().substring(printed).contains("Active class"));
    }
}
