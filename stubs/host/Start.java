// Stand-in for the Forge 47 loader and the game launcher (host): builds the integrated server and the client, loads the
// mod as Forge does, logs one player in, then reads typed lines and prints what the mod shows the player.
package host;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.RenderLog;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.jar.JarFile;

import fantasyoregarden.FantasyOreGarden;
import local.lifelevels.LifeLevels;
import local.saura.Saura;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Start {
    /** The vanilla holders register their entries when first loaded, before any mod's. */
    private static final String[] VANILLA = {"net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items",
            "net.minecraft.world.entity.EntityType", "net.minecraft.world.effect.MobEffects",
            "net.minecraft.world.entity.ai.attributes.Attributes", "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes"};

    public final Minecraft client = new Minecraft();
    public final MinecraftServer server;
    public ServerPlayer player;
    /** The player's command permission level: 4 is an operator, as in single player with cheats. */
    public int permission = 4;
    private final PrintStream out;
    private int shownMessages, shownSounds;
    private Level heard;
    private Screen shownScreen;
    private String shownText = "";

    public Start(PrintStream out) throws Exception {
        this.out = out;
        for (String holder : VANILLA) Class.forName(holder);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ForgeMod.ATTRIBUTES.register(modBus);
        new Saura(modBus);
        new LifeLevels(modBus);
        new FantasyOreGarden(modBus);
        for (Class<?> type : modClasses("local/sauraclasses")) {
            if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) subscriber.bus().bus().get().register(type);
        }
        ForgeRegistries.all().forEach((key, registry) -> modBus.post(new RegisterEvent(key, registry)));
        for (ParallelDispatchEvent setup : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent())) {
            modBus.post(setup);
            setup.runEnqueuedWork();
        }
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        renderers.entityRenderers.forEach(client.m_91290_()::register);
        renderers.blockEntityRenderers.forEach(client.m_167982_()::register);
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        List<KeyMapping> all = new ArrayList<>(Arrays.asList(client.f_91066_.f_92059_));
        all.addAll(keys.mappings);
        client.f_91066_.f_92059_ = all.toArray(KeyMapping[]::new);
        RegisterParticleProvidersEvent particles = new RegisterParticleProvidersEvent();
        modBus.post(particles);
        particles.spriteSets.forEach(client.f_91061_::register);
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new ModelEvent.BakingCompleted());
        server = new MinecraftServer();
        server.m_129892_().m_82094_().register(Commands.m_82127_("give").then(Commands.m_82129_("item", word -> word)
                .executes(c -> give(c.getArgument("item", String.class), 1))
                .then(Commands.m_82129_("count", IntegerArgumentType.integer(1, 6400))
                        .executes(c -> give(c.getArgument("item", String.class), IntegerArgumentType.getInteger(c, "count"))))));
        server.m_129892_().m_82094_().register(Commands.m_82127_("summon").then(Commands.m_82129_("entity", word -> word)
                .executes(c -> summon(c.getSource(), c.getArgument("entity", String.class)))));
        LiteralArgumentBuilder<CommandSourceStack> gamemode = Commands.m_82127_("gamemode");
        for (GameType type : GameType.values()) gamemode.then(Commands.m_82127_(type.name().toLowerCase(Locale.ROOT)).executes(c -> {
            c.getSource().m_81375_().m_143403_(type);
            c.getSource().m_81354_(() -> Component.m_237113_("Set own game mode to " + type.name().toLowerCase(Locale.ROOT)), true);
            return 1;
        }));
        server.m_129892_().m_82094_().register(gamemode);
        login();
    }

    /** Every class of the mod's package tree found on the class path (mixin classes are Mixin's, never loaded as classes). */
    private static List<Class<?>> modClasses(String root) throws Exception {
        List<String> names = new ArrayList<>();
        for (URL url : Collections.list(Start.class.getClassLoader().getResources(root))) {
            if (url.getProtocol().equals("jar")) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(root) && n.endsWith(".class")).forEach(names::add);
                }
            } else {
                File base = new File(url.toURI());
                collect(base, root, names);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            String type = name.substring(0, name.length() - 6).replace('/', '.');
            if (!type.startsWith("local.sauraclasses.mixin.")) classes.add(Class.forName(type, false, Start.class.getClassLoader()));
        }
        classes.sort(Comparator.comparing(Class::getName));
        return classes;
    }

    private static void collect(File dir, String path, List<String> names) {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) collect(file, path + "/" + file.getName(), names);
            else if (file.getName().endsWith(".class")) names.add(path + "/" + file.getName());
        }
    }

    private void login() {
        ServerLevel level = server.m_129783_();
        level.m_46597_(new BlockPos(0, 63, 0), net.minecraft.world.level.block.Blocks.f_50069_.m_49966_());
        // As in the game, the server has ticked (game time 1) before the joining player is placed.
        server.m_5705_(() -> true);
        player = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev"));
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        client.join(player);
        server.m_6846_().placeNewPlayer(player);
        report();
    }

    private int give(String id, int count) {
        player.m_150109_().m_36054_(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), count));
        return 1;
    }

    private int summon(CommandSourceStack source, String id) {
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(new ResourceLocation(id))) {
            source.m_81352_(Component.m_237113_("Unknown entity: " + id));
            return 0;
        }
        Entity entity = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)).m_20615_(player.m_9236_());
        Vec3 at = player.m_20182_().m_82549_(player.m_20154_().m_82490_(2));
        entity.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0, 0);
        player.m_9236_().m_7967_(entity);
        return 1;
    }

    /** Runs one typed line; false for quit. */
    public boolean run(String line) {
        String[] words = line.trim().split(" +");
        ServerLevel level = player.m_284548_();
        switch (words[0]) {
            case "quit" -> {
                server.m_7041_();
                return false;
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
            }
            case "frame" -> {
                // One frame as the recorder saw it (vertices per render type, name tags), then the sounds the client played since the last frame line.
                RenderLog.clear();
                client.frame(0);
                RenderLog.report().lines().forEach(drawn -> out.println("[frame] " + drawn));
                RenderLog.NAME_TAGS.forEach(name -> out.println("[frame] name tag " + name));
                if (client.f_91073_ != heard) shownSounds = 0;
                heard = client.f_91073_;
                for (; heard != null && shownSounds < heard.sounds.size(); shownSounds++)
                    out.println("[frame] sound " + heard.sounds.get(shownSounds).sound() + " volume " + heard.sounds.get(shownSounds).volume());
            }
            case "key" -> {
                KeyMapping key = KeyMapping.byName(words[1]);
                if (key == null) out.println("[host] no key mapping " + words[1]);
                else {
                    // A click is read on the next client tick, as in the running game.
                    client.f_91068_.tap(key.getKey().m_84873_());
                    tick();
                }
            }
            case "click" -> {
                if (!client.f_91067_.click(line.trim().substring(5).trim())) out.println("[host] no active button " + line.trim().substring(5).trim());
            }
            // A press and release at a point of the open screen, in GUI coordinates; "right" uses the right button.
            case "mouse" -> client.f_91067_.click(Double.parseDouble(words[1]), Double.parseDouble(words[2]), words.length > 3 && words[3].equals("right") ? 1 : 0);
            // Press at one point, drag to another and release there.
            case "drag" -> client.f_91067_.drag(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), 0);
            case "slot" -> {
                // A click on a menu slot of the open container screen; "shift" holds shift for a quick move.
                if (!client.f_91067_.clickSlot(Integer.parseInt(words[1]), words.length > 2 && words[2].equals("shift"))) out.println("[host] no slot " + words[1]);
            }
            case "use" -> {
                if (words.length < 4) {
                    // As vanilla's right-click: the entity looked at handles it first; when it passes, the held item is used.
                    Entity target = lookedAt();
                    if (target == null || player.m_36157_(target, InteractionHand.MAIN_HAND) == InteractionResult.PASS) level.useItem(player, InteractionHand.MAIN_HAND);
                } else {
                    level.useBlock(player, InteractionHand.MAIN_HAND, new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
                }
            }
            case "break" -> {
                // As in survival: Forge's BreakEvent may cancel it, otherwise the block becomes air.
                if (!level.destroyBlock(player, new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]))))
                    out.println("[host] the block stays");
            }
            case "rejoin" -> rejoin();
            case "sneak" -> {
                // Holds the sneak key until the next "sneak" releases it, as the server sees a held shift key.
                player.m_20260_(!player.m_6144_());
                out.println("[host] sneak " + (player.m_6144_() ? "held" : "released"));
            }
            case "attack" -> {
                Entity target = lookedAt();
                if (target == null) out.println("[host] nothing to attack");
                else player.m_5706_(target);
            }
            default -> {
                if (line.startsWith("/")) server.runCommand(player, line, permission);
                else if (!line.isBlank()) out.println("[host] unknown input: " + line);
            }
        }
        player = server.m_6846_().m_11259_(player.m_20148_());
        report();
        return true;
    }

    /**
     * As quitting to the title screen and reopening the world: the player logs out, the server saves its saved data, drops
     * what is loaded and reads it back from what was saved, then the player logs in again with what its player file keeps.
     */
    private void rejoin() {
        ServerPlayer old = player;
        client.m_91320_(null);
        server.m_6846_().remove(old);
        for (ServerLevel level : server.m_129785_()) {
            level.m_8895_().m_78151_();
            level.m_8895_().reload();
        }
        player = new ServerPlayer(server, server.m_129783_(), old.m_36316_());
        player.m_20258_(old.m_20240_(new CompoundTag()));
        player.m_150109_().m_36006_(old.m_150109_());
        player.m_143403_(old.gameType());
        player.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), old.m_146908_(), old.m_146909_());
        client.join(player);
        server.m_6846_().placeNewPlayer(player);
    }

    /** One game tick of the server and the client, with a frame after it. */
    public void tick() {
        server.m_5705_(() -> true);
        player = server.m_6846_().m_11259_(player.m_20148_());
        client.tick();
        client.frame(0);
    }

    /** The nearest entity whose box the player's look ray meets within 4.5 blocks. */
    private Entity lookedAt() {
        Vec3 eye = player.m_146892_();
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(4.5));
        Entity best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity entity : player.m_9236_().m_6443_(Entity.class, player.m_20191_().m_82400_(5), e -> e != player)) {
            var hit = entity.m_20191_().m_82400_(0.3).m_82371_(eye, end);
            if (hit.isPresent() && hit.get().m_82557_(eye) < bestDistance) {
                best = entity;
                bestDistance = hit.get().m_82557_(eye);
            }
        }
        return best;
    }

    /** Prints the player's new chat and action-bar messages, and the open screen with its text when either changed. */
    private void report() {
        List<Player.Message> messages = player.messages;
        if (shownMessages > messages.size()) shownMessages = 0;
        for (; shownMessages < messages.size(); shownMessages++) {
            Player.Message message = messages.get(shownMessages);
            out.println((message.actionBar() ? "[action bar] " : "[chat] ") + message.text().getString());
        }
        Screen screen = client.f_91080_;
        String text = screen == null ? "" : String.join(" | ", client.frame(0).texts);
        if (screen != shownScreen || !text.equals(shownText)) {
            out.println(screen == null ? "[screen] closed" : "[screen] " + screen.getClass().getSimpleName() + ": " + text);
        }
        shownScreen = screen;
        shownText = text;
    }

    public static void main(String[] args) throws Exception {
        Start start = new Start(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (!start.run(line)) return;
        }
        start.server.m_7041_();
    }
}
