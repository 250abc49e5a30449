/*
 * Tests the loaded mod as the game would drive it: registrations, the client screen, item and
 * panel use, the arm and cancel packets, and the tick-by-tick laser sequence. The mod is loaded
 * once for the class, so every test shares its registries and listeners, while each test gets a
 * new server, a 201 by 201 plain of grass and a creative player at (0.5, 1, 0.5) looking at block
 * (0, 0, 3). The helpers use the key, use the panel at (0, 301, 0), open and press the screen,
 * send packets as the player and tick the server. Sequence timings are counted in server ticks
 * from the arm packet.
 */
package ixdenex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import game.PlaySession;
import ixdenex.block.ControlPanelBlock;
import ixdenex.item.OrbitalKeyItem;
import ixdenex.screen.ControlPanelScreen;
import ixdenex.screen.ControlPanelScreenHandler;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1661;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3929;
import net.minecraft.class_3965;
import net.minecraft.class_465;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/** The mod as the game joins it: entrypoints from fabric.mod.json, registries, the bound screen, packets and ticks. */
class OrbitalKeyTest {
    /**
     * Channels of the two requests that send() delivers to the mod's receivers.
     */
    private static final class_2960 ARM = PlaySession.id("arm_laser");
    private static final class_2960 CANCEL = PlaySession.id("cancel_laser");
    /**
     * Title of the shockwave phase, asserted both in the full sequence and in the run without
     * grass.
     */
    private static final String SHOCKWAVE = "§4§l☠ SHOCKWAVE ☠";

    private MinecraftServer server;
    private class_3218 world;
    private class_3222 player;

    @BeforeAll
    static void loadMod() throws Exception {
        PlaySession.loadMod();
    }

    /** A creative player on a plain of grass, looking at the ground 3 blocks ahead: the block (0, 0, 3). */
    @BeforeEach
    void startServer() {
        server = new MinecraftServer();
        world = server.world;
        // Radius 100 gives a 201 by 201 plain, hence the 201 * 201 bedrock count in the shockwave
        // test.
        PlaySession.buildPlain(world, class_2246.field_10219, 100);
        player = new class_3222(world, 0.5, 1, 0.5);
        player.creative = true;
        player.look = new class_243(0, -0.5, 1).method_1029();
        // Reset for each test, so packets from send() reach the mod as this test's player.
        ClientPlayNetworking.player = player;
    }

    @AfterEach
    void stopServer() {
        // Stopping fires the mod's stop listener, which ends any session a test leaves running, as
        // serverStopEndsEverySession shows.
        server.stop();
    }

    private static class_1792 key() {
        return class_7923.field_41178.get(PlaySession.id("ixdenex"));
    }

    private static class_2248 panel() {
        return class_7923.field_41175.get(PlaySession.id("control_panel"));
    }

    /**
     * A new stack each time; the returned result says whether the key succeeded.
     */
    private class_1271<class_1799> useKey() {
        player.hands.put(class_1268.MAIN_HAND, new class_1799(key()));
        return key().method_7836(world, player, class_1268.MAIN_HAND);
    }

    /**
     * Uses the panel where the station puts it, at (0, 301, 0), with its default state; side lets
     * refusals pass a second world, which gets success but opens no menu and sends no line.
     */
    private class_1269 usePanel(class_1937 side) {
        class_2338 pos = new class_2338(0, 301, 0);
        return panel().method_9534(panel().method_9564(), side, pos, player, class_1268.MAIN_HAND,
                new class_3965(class_239.class_240.field_1332, pos));
    }

    /** The screen the client opens for the menu the player has open. */
    private class_465<?> screen() {
        class_465<?> screen = class_3929.open(player.menu.type, player.menu.syncId, player.inventory, player.menuTitle);
        screen.init(427, 240);
        return screen;
    }

    private static void press(class_465<?> screen, String label) {
        screen.buttons.stream().filter(button -> button.message.string().contains(label)).findFirst()
                .orElseThrow().press();
    }

    /**
     * The payload is empty: the arm and cancel receivers act on the channel alone.
     */
    private static void send(class_2960 channel) {
        ClientPlayNetworking.send(channel, PacketByteBufs.empty());
    }

    /**
     * Each tick fires the end-of-tick listeners once, so tick(n) advances the mod's sequence by n
     * steps.
     */
    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /**
     * First boss bar only; throws if the player has none, so call it only while a session runs.
     */
    private String barTitle() {
        return player.bossBars.get(0).title.string();
    }

    /**
     * Sessions are kept by player UUID, so this is true from arm until the session ends.
     */
    private boolean armed() {
        return LaserManager.isActive(player.method_5667());
    }

    private boolean isBlock(int x, int y, int z, class_2248 block) {
        return world.method_8320(new class_2338(x, y, z)).method_27852(block);
    }

    /**
     * A view of the lines after the first shown ones; linesSince(1) skips the welcome line that
     * useKey sends.
     */
    private List<String> linesSince(int shown) {
        return player.lines.subList(shown, player.lines.size());
    }

    @Test
    void loadingRegistersEverything() {
        assertInstanceOf(OrbitalKeyItem.class, key());
        assertInstanceOf(ControlPanelBlock.class, panel());
        // The control_panel item is a block item that holds the very block registered under the
        // same id.
        assertSame(panel(), ((class_1747) class_7923.field_41178.get(PlaySession.id("control_panel"))).block);
        assertSame(OrbitalKey.CONTROL_PANEL_SCREEN_HANDLER_TYPE,
                class_7923.field_41187.get(PlaySession.id("control_panel")));
        for (String sound : List.of("orbital_laser_sequence", "orbital_nuke", "orbital_laser_fire")) {
            assertNotNull(class_7923.field_41172.get(PlaySession.id(sound)));
        }
        assertEquals(List.of(key()), ItemGroupEvents.entries(class_7706.field_41060));
        assertEquals(1, ServerTickEvents.END_SERVER_TICK.listeners.size());
        assertEquals(1, ServerLifecycleEvents.SERVER_STOPPED.listeners.size());
        assertNotNull(ServerPlayNetworking.receiver(ARM));
        assertNotNull(ServerPlayNetworking.receiver(CANCEL));
    }

    @Test
    void clientBindsTheScreenToTheMenuType() {
        assertInstanceOf(ControlPanelScreen.class, class_3929.open(OrbitalKey.CONTROL_PANEL_SCREEN_HANDLER_TYPE, 1,
                new class_1661(), class_2561.method_43470("panel")));
    }

    @Test
    void keyBuildsTheStationAndPutsThePlayerOnIt() {
        // Falling speed and fall distance are set first to show that the key's teleport clears
        // both.
        player.method_18800(0, -3, 0);
        player.field_6017 = 12;

        assertEquals(class_1269.field_5812, useKey().result());

        assertTrue(isBlock(0, 300, 0, class_2246.field_10085));
        assertTrue(isBlock(1, 302, 7, class_2246.field_10033));
        assertTrue(isBlock(0, 304, 0, class_2246.field_10540));
        // The wall at z -7 runs 15 blocks, from x -7 to 7, at y 302.
        for (int x = -7; x <= 7; x++) {
            assertTrue(isBlock(x, 302, -7, class_2246.field_10540), "-z wall at x = " + x);
        }
        assertTrue(isBlock(0, 301, 0, panel()));
        assertEquals(301.5, player.method_23318());
        // Standing at y 301.5 puts the player in block (0, 301, 1), next to the panel at (0, 301,
        // 0).
        assertEquals(new class_2338(0, 301, 1), player.method_24515());
        assertEquals(0, player.velocity.method_1027());
        assertEquals(0, player.field_6017);
        // The whole list, so the key sends no line but the welcome.
        assertEquals(List.of("§b§l[ORBITAL STATION] §rWelcome aboard. Interact with the Control Panel to arm the laser."),
                player.lines);
    }

    @Test
    void tooltipHasThreeLines() {
        List<class_2561> tooltip = new ArrayList<>();
        key().method_7851(new class_1799(key()), world, tooltip, new class_1836());
        assertEquals(List.of("Teleports to an Orbital Station", "Arm the laser to devastate the surface",
                "Creative Mode Only"), tooltip.stream().map(class_2561::string).toList());
        // The third line carries exactly these two formattings, in this order.
        assertEquals(List.of(class_124.field_1080, class_124.field_1056), tooltip.get(2).formatting());
    }

    @Test
    void panelOpensTheLaserMenuForCreativePlayers() {
        assertEquals(class_1269.field_5812, usePanel(world));

        ControlPanelScreenHandler menu = assertInstanceOf(ControlPanelScreenHandler.class, player.menu);
        assertEquals("§c§lORBITAL LASER CONTROL", player.menuTitle.string());
        assertSame(class_1799.field_8037, menu.method_7601(player, 0));
        assertTrue(menu.method_7597(player));
        player.creative = false;
        // The menu stays usable only while the player is in creative.
        assertFalse(menu.method_7597(player));
    }

    @Test
    void screenDrawsThePanelAndItsButtonsSendTheRequests() {
        usePanel(world);
        class_465<?> screen = screen();
        class_332 context = new class_332();
        screen.render(context, 0, 0, 0);

        // Before arming, the screen shows only its title and the 4 second charge.
        assertEquals(List.of("§c§l☢ ORBITAL LASER CONTROL ☢", "§eCharging: 4s"), context.texts);
        assertEquals(6, context.fills.size());
        int glow = context.fills.get(5)[4];
        // The sixth fill's fifth value is checked as an ARGB colour: opaque, no green or blue, red
        // at least 150, so 0xFF960000 passes and 0xFF950000 fails.
        assertEquals(0xFF000000, glow & 0xFF00FFFF);
        assertTrue((glow >> 16 & 0xFF) >= 150);
        assertFalse(screen.method_25421());

        // The second screen opens before the first is pressed, since pressing ARM LASER closes the
        // first; the second then sends the cancel.
        class_465<?> second = screen();
        press(screen, "ARM LASER");
        assertTrue(screen.closed);
        assertTrue(armed());
        press(second, "CANCEL");
        assertTrue(second.closed);
        assertFalse(armed());
    }

    @Test
    void armStartsTheCountdown() {
        useKey();
        send(ARM);

        assertTrue(armed());
        assertEquals("§c☢ ORBITAL LASER ☢ §eCHARGING...", barTitle());
        // The bar starts full when the charge begins.
        assertEquals(1.0f, player.bossBars.get(0).percent);
        assertEquals(List.of("§c§l[WARNING] §eLaser charging!", "§6Charging: 4 seconds until firing."), linesSince(1));
        tick(1);
        // One tick after arming, the title counts down to T-3s.
        assertEquals("§c☢ ORBITAL LASER ☢ §eT-3s", barTitle());
    }

    @Test
    void cancelEndsTheSession() {
        useKey();
        send(ARM);
        class_3213 bar = player.bossBars.get(0);
        // Block count taken while armed; unchanged after 300 more ticks, so cancelling stops the
        // beam before it fires at tick 80.
        int blocks = world.blocks.size();

        send(CANCEL);

        assertFalse(armed());
        assertTrue(bar.players.isEmpty());
        assertTrue(player.bossBars.isEmpty());
        assertEquals("§a[Orbital Station] Laser sequence cancelled.", player.lines.get(player.lines.size() - 1));
        tick(300);
        assertEquals(blocks, world.blocks.size());
    }

    @Test
    void sequenceRunsThroughShockwaveAndBlackHole() {
        class_1297 near = new class_1297(world, 0.5, 1, 12.5);
        class_1297 pulled = new class_1297(world, 25.5, 1, 3.5);
        class_1297 far = new class_1297(world, 80.5, 1, 3.5);
        useKey();
        send(ARM);

        // Gaps in ticks between title changes; summed they put FIRING at tick 80, LASER FIRING at
        // 100, IMPACT at 130, SHOCKWAVE at 230 and SINGULARITY at 430 after arming.
        int[] phaseTicks = {80, 20, 30, 100, 200};
        // Each phase is checked one tick early, to catch a title that comes too soon, and again on
        // its tick.
        String[] titles = {"§4§l☢ FIRING ☢", "§f§l★ LASER FIRING ★", "§6§l✹ IMPACT ✹", SHOCKWAVE, "§5§l✶ SINGULARITY ✶"};
        for (int i = 0; i < titles.length; i++) {
            tick(phaseTicks[i] - 1);
            assertFalse(barTitle().equals(titles[i]), titles[i] + " came early");
            tick(1);
            assertEquals(titles[i], barTitle());
        }
        // A block set in the air before the singularity ends, later found to be air.
        world.method_8501(new class_2338(3, 5, 3), class_2246.field_10085.method_9564());
        // 430 + 599 = 1029 ticks with no explosion; the one at tick 1030 is followed by the end of
        // the session at 1031.
        tick(599);
        assertTrue(world.explosions.isEmpty());
        int shown = player.lines.size();
        tick(1);
        assertEquals(1, world.explosions.size());
        assertTrue(armed());
        tick(1);

        assertFalse(armed());
        assertTrue(player.bossBars.isEmpty());
        assertEquals(List.of("§4§l[ORBITAL STATION] §cSurface devastation complete.",
                "§7Use the Orbital Key again to return."), linesSince(shown));
        assertTrue(isBlock(3, 5, 3, class_2246.field_10124));
        assertTrue(isBlock(0, -1, 3, class_2246.field_9987));
        // Of the three entities, the one at z 12.5, close to the target, dies; the one at x 25.5
        // lives but gets negative x velocity, toward it; the one at x 80.5 is untouched.
        assertTrue(near.health <= 0);
        assertTrue(pulled.health > 0);
        assertTrue(pulled.velocity.field_1352 < 0);
        assertEquals(20, far.health);
        assertEquals(0, far.velocity.method_1027());
    }

    @Test
    void serverStopEndsEverySession() {
        useKey();
        send(ARM);
        tick(10);
        class_3213 bar = player.bossBars.get(0);

        server.stop();

        assertFalse(armed());
        assertTrue(bar.players.isEmpty());
        assertTrue(player.bossBars.isEmpty());
    }

    /** Arms, runs to the shockwave's radius 2 and cancels: exactly the grass within 2 of (x, z) is gone. */
    private void assertBeamHits(int x, int z) {
        send(ARM);
        tick(240);
        send(CANCEL);
        for (int dx = -4; dx <= 4; dx++) {
            for (int dz = -4; dz <= 4; dz++) {
                assertEquals(dx * dx + dz * dz <= 4, isBlock(x + dx, 0, z + dz, class_2246.field_10124),
                        "grass at " + (x + dx) + ", " + (z + dz));
            }
        }
    }

    @Test
    void beamTargetIsTheBlockLookedAtElseTheSurfaceAhead() {
        useKey();
        assertBeamHits(0, 3);

        // The first use put the player on the station, so the player is moved back before the next
        // case.
        player.method_5859(0.5, 1, 0.5);
        // A level look from the eyes at y 2.62 never meets the ground, so the target is the
        // surface 100 blocks ahead: 0.5 + 60 and 0.5 + 80 give (60, 80).
        player.look = new class_243(0.6, 0, 0.8);
        useKey();
        assertBeamHits(60, 80);

        // Looking straight down from y 400, the target lands at (30, 89), 100 blocks along +z from
        // z -10.5; its 9 by 9 square lies far from (60, 80) and (0, 3).
        player.method_5859(30.5, 400, -10.5);
        player.look = new class_243(0, -1, 0);
        useKey();
        assertBeamHits(30, 89);
    }

    @Test
    void refusals() {
        // The second world gets success but no menu and no line.
        assertEquals(class_1269.field_5812, usePanel(new class_1937(true)));
        assertNull(player.menu);
        assertTrue(player.lines.isEmpty());

        // Outside creative, the key and panel both fail and the arm packet arms nothing; two
        // action-bar lines come from the three tries, and no station is built.
        player.creative = false;
        assertEquals(class_1269.field_5814, useKey().result());
        assertEquals(class_1269.field_5814, usePanel(world));
        send(ARM);
        assertEquals(List.of("[action bar] §c[Orbital Key] Creative Mode only!",
                "[action bar] §c[Orbital Station] Creative Mode only!"), player.lines);
        assertTrue(isBlock(0, 300, 0, class_2246.field_10124));
        assertEquals(1, player.method_23318());
        assertNull(player.menu);
        assertFalse(armed());

        player.creative = true;
        useKey();
        send(ARM);
        tick(1);
        player.method_5859(0.5, 1, 0.5);
        int shown = player.lines.size();
        // While a session runs, a second key use fails and leaves the player where they are, the
        // panel opens no menu, and a second arm keeps one bar and does not restart the countdown,
        // which still reads T-3s.
        assertEquals(class_1269.field_5814, useKey().result());
        assertEquals(class_1269.field_5812, usePanel(world));
        send(ARM);
        assertEquals(List.of("[action bar] §c[Orbital Key] Laser sequence already in progress!",
                "[action bar] §e[Orbital Station] Laser sequence already armed!"), linesSince(shown));
        assertEquals(1, player.method_23318());
        assertNull(player.menu);
        assertEquals(1, player.bossBars.size());
        assertEquals("§c☢ ORBITAL LASER ☢ §eT-3s", barTitle());
    }

    @Test
    void shockwaveClearsTheCraterKeepsBedrockAndPushesEntitiesOut() {
        class_1297 inside = new class_1297(world, 20.5, 1, 3.5);
        class_1297 outside = new class_1297(world, 80.5, 1, 3.5);
        world.method_8501(new class_2338(10, 15, 3), class_2246.field_10085.method_9564());
        world.method_8501(new class_2338(10, 16, 3), class_2246.field_10085.method_9564());
        useKey();
        send(ARM);
        // 430 ticks is 200 into the shockwave, which started at tick 230.
        tick(430);

        // Measured from (0, 3): 49 and 50 blocks out are cleared, 52 and 53 are not.
        assertTrue(isBlock(49, 0, 3, class_2246.field_10124));
        assertTrue(isBlock(0, 0, 53, class_2246.field_10124));
        assertTrue(isBlock(52, 0, 3, class_2246.field_10219));
        assertTrue(isBlock(0, 0, -50, class_2246.field_10219));
        // At about 10 blocks out, y 15 is cleared but y 16 is kept.
        assertTrue(isBlock(10, 15, 3, class_2246.field_10124));
        assertTrue(isBlock(10, 16, 3, class_2246.field_10085));
        assertEquals(201 * 201, PlaySession.count(world, class_2246.field_9987));
        // The entity inside is pushed outward along x only, and the one at x 80.5 not at all.
        assertTrue(inside.velocity.field_1352 > 0);
        assertEquals(0, inside.velocity.field_1350, 1e-9);
        assertEquals(0, outside.velocity.method_1027());
    }

    @Test
    void withoutGrassTheSequenceEndsAfterTheShockwave() {
        PlaySession.buildPlain(world, class_2246.field_10085, 10);
        useKey();
        send(ARM);
        tick(430);
        // At tick 430 the full sequence turns to SINGULARITY; here the title is still SHOCKWAVE,
        // and one more tick ends the session with two lines and no explosion.
        assertEquals(SHOCKWAVE, barTitle());
        int shown = player.lines.size();

        tick(1);

        assertFalse(armed());
        assertTrue(player.bossBars.isEmpty());
        assertEquals(2, linesSince(shown).size());
        assertTrue(world.explosions.isEmpty());
    }

    @Test
    void playerWhoLeavesLosesTheSession() {
        useKey();
        send(ARM);
        tick(10);
        class_3213 bar = player.bossBars.get(0);

        // The player is taken off the server's list; the session is found gone after the next
        // tick.
        server.method_3760().remove(player);
        tick(1);

        assertFalse(armed());
        assertTrue(bar.players.isEmpty());
    }
}
