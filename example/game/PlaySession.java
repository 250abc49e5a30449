// The game's part, played once on the stand-ins of stubs/: it loads the mod through fabric.mod.json
// as Fabric Loader does, builds a small world and plays one session of a creative player, printing
// what that player would see.
package game;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3929;
import net.minecraft.class_3965;
import net.minecraft.class_465;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class PlaySession {
    /**
     * Namespace of every identifier that id() builds; the registries are looked up under it.
     */
    private static final String MOD_ID = "orbital-key-fgx2o4dg";
    /**
     * The plain reaches 64 blocks each way from (0, 0), so it is 129 by 129 blocks, as the crater
     * line at the end computes.
     */
    private static final int PLAIN_RADIUS = 64;
    /**
     * Count of the player's lines already printed; showLines moves it forward and nothing resets
     * it, so it assumes one player's lines for the whole run.
     */
    private static int linesShown;

    /** Runs the entrypoints that fabric.mod.json names: every main one, then every client one. */
    public static void loadMod() throws Exception {
        // The descriptor is read from the classpath root; if it is absent, getResourceAsStream
        // gives null and the reader constructor throws, and a missing "main" or "client" array
        // makes its loop throw.
        JsonObject entrypoints;
        try (Reader in = new InputStreamReader(PlaySession.class.getResourceAsStream("/fabric.mod.json"),
                StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Main entrypoints run before client ones, as Fabric Loader orders them, so whatever the
        // main ones register already exists when the client ones bind to it.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    /**
     * Needs a no-argument constructor that it can call; otherwise reflection throws, and a class
     * of the wrong type fails at the caller's cast.
     */
    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    /** A square plain of the ground block at y 0 over bedrock at y -1, radius blocks around (0, 0). */
    public static void buildPlain(class_1937 world, class_2248 ground, int radius) {
        // Both ends are included, so the side is 2 * radius + 1; radius 64 gives 129 * 129 = 16641
        // columns, each with two blocks set.
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                world.method_8501(new class_2338(x, 0, z), ground.method_9564());
                world.method_8501(new class_2338(x, -1, z), class_2246.field_9987.method_9564());
            }
        }
    }

    /**
     * For example id("control_panel") names the panel in the mod's namespace, for both the block
     * and the item registry.
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }

    public static void main(String[] args) throws Exception {
        // Must come first: the key, the panel and the screen binding are registered by the
        // entrypoints, and the lookups below would find nothing before.
        loadMod();
        MinecraftServer server = new MinecraftServer();
        class_3218 world = server.world;
        buildPlain(world, class_2246.field_10219, PLAIN_RADIUS);
        // Feet at y 1 rest on the grass at y 0, in the middle of block (0, 0).
        class_3222 player = new class_3222(world, 0.5, 1, 0.5);
        player.creative = true;
        // Normalised to (0, -0.447, 0.894); from the eyes at 2.62 the ray drops below y 1 after
        // about 3.62 blocks, at z 0.5 + 3.24 = 3.74, so it looks at block (0, 0, 3).
        player.look = new class_243(0, -0.5, 1).method_1029();
        // Packets that the screen sends arrive at the server as this player.
        ClientPlayNetworking.player = player;
        // Three entities at growing distances from the block looked at, so the report at the end
        // shows which ones the sequence reaches.
        List<class_1297> others = List.of(new class_1297(world, 0.5, 1, 12.5),
                new class_1297(world, 25.5, 1, 3.5), new class_1297(world, 60.5, 1, 3.5));
        System.out.println("A creative player stands at " + player.method_19538()
                + " on a plain of grass, looking at the ground ahead, and uses the Orbital Key.");

        class_1792 key = class_7923.field_41178.get(id("ixdenex"));
        // The stack goes into the main hand before use, as in the game, where the used item is the
        // one held.
        player.hands.put(class_1268.MAIN_HAND, new class_1799(key));
        key.method_7836(world, player, class_1268.MAIN_HAND);
        showLines(player);
        System.out.println("The player stands at " + player.method_19538() + "; the station holds "
                + world.blocks.keySet().stream().filter(pos -> pos.method_10264() > 1).count() + " blocks.");

        class_2248 panel = class_7923.field_41175.get(id("control_panel"));
        // Scans every stored block for the panel; orElseThrow fails the run if the key placed
        // none.
        class_2338 panelPos = world.blocks.entrySet().stream()
                .filter(entry -> entry.getValue().method_27852(panel)).findFirst().orElseThrow().getKey();
        System.out.println("The player uses the control panel at " + panelPos + ".");
        class_2680 state = world.method_8320(panelPos);
        // Calls the panel block's use directly, with a hit result on its own position, as a click
        // on it would.
        state.method_26204().method_9534(state, world, panelPos, player, class_1268.MAIN_HAND,
                new class_3965(class_239.class_240.field_1332, panelPos));
        showLines(player);

        // The client opens the screen bound to the menu type that the panel gave the player, then
        // init sizes it to 427 by 240 before anything reads its buttons.
        class_465<?> screen = class_3929.open(player.menu.type, player.menu.syncId, player.inventory,
                player.menuTitle);
        screen.init(427, 240);
        class_332 context = new class_332();
        // Draws once into a recording context; the texts it records are printed below as the
        // screen's lines.
        screen.render(context, 0, 0, 0);
        System.out.println("The screen \"" + plain(screen.title.string()) + "\" shows:");
        context.texts.forEach(text -> System.out.println("  " + plain(text)));
        screen.buttons.forEach(button -> System.out.println("  [" + plain(button.message.string()) + "]"));
        System.out.println("The player presses ARM LASER.");
        // Presses the first button whose label holds ARM LASER; orElseThrow stops the run if there
        // is none.
        screen.buttons.stream().filter(button -> button.message.string().contains("ARM LASER"))
                .findFirst().orElseThrow().press();
        showLines(player);

        String barTitle = "";
        int tick = 0;
        // Runs one server tick per pass until the player has no boss bar left, and prints the
        // first bar's title only when it changes, so each phase shows once; if a bar never goes
        // away, the loop never ends.
        while (!player.bossBars.isEmpty()) {
            String title = player.bossBars.get(0).title.string();
            if (!title.equals(barTitle)) {
                System.out.println("Tick " + tick + ", boss bar: " + plain(title));
                barTitle = title;
            }
            server.tick();
            tick++;
            showLines(player);
        }
        System.out.println("After " + tick + " ticks the boss bar is gone and the player stands at "
                + player.method_19538() + ".");
        System.out.println("The crater: " + count(world, class_2246.field_10219) + " of the plain's "
                + (2 * PLAIN_RADIUS + 1) * (2 * PLAIN_RADIUS + 1) + " grass blocks are left; its floor keeps " + count(world, class_2246.field_9987)
                + " bedrock and " + (count(world, class_2246.field_10092) + count(world, class_2246.field_10164))
                + " scattered blocks.");
        for (class_1297 other : others) {
            System.out.println("The entity at " + other.method_19538() + " is "
                    + (other.health > 0 ? "alive, with velocity " + other.velocity : "dead") + ".");
        }
        System.out.println("Recorded: " + world.sounds.size() + " sounds, " + world.particles + " particles, "
                + world.explosions.size() + " explosion(s).");
        // Stopping fires the server-stopped listeners, which the mod registered at load.
        server.stop();
        System.out.println("The server has stopped.");
    }

    /** How many blocks of that kind the world holds. */
    public static long count(class_1937 world, class_2248 block) {
        // Matches by block kind, over every stored position, whatever the state's other
        // properties.
        return world.blocks.values().stream().filter(state -> state.method_27852(block)).count();
    }

    private static void showLines(class_3222 player) {
        // Prints only lines added since the last call and moves the counter past them, so each
        // line appears once.
        while (linesShown < player.lines.size()) {
            System.out.println("> " + plain(player.lines.get(linesShown++)));
        }
    }

    /** What the player reads: the text without its colour and style codes. */
    private static String plain(String text) {
        // Drops each section sign with the one character after it: "§c§lX" becomes "X".
        return text.replaceAll("§.", "");
    }
}
