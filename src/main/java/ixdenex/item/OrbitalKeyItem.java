package ixdenex.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import ixdenex.LaserManager;
import ixdenex.OrbitalKey;

public class OrbitalKeyItem extends class_1792 {

    /**
     * Fixed station height; it must stay inside the world's build limit or setting blocks there
     * has no effect.
     */
    private static final int STATION_Y = 300;


    public OrbitalKeyItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // The action-bar message goes out from the server only, so it shows once and not also from
        // the client.
        if (!user.method_7337()) {
            if (!world.field_9236)
                user.method_7353(class_2561.method_43470("§c[Orbital Key] Creative Mode only!"), true);
            return class_1271.method_22431(stack);
        }

        if (!world.field_9236 && user instanceof class_3222 player) {
            class_3218 serverWorld = player.method_51469();

            // Stops a second use while a sequence is armed, which would overwrite the stored
            // target with one aimed from the station.
            if (LaserManager.isActive(player.method_5667())) {
                player.method_7353(class_2561.method_43470("§c[Orbital Key] Laser sequence already in progress!"), true);
                return class_1271.method_22431(stack);
            }

            // The target has to be stored before the teleport, so it is aimed from where the
            // player was on the ground.
            LaserManager.storeTargetPosition(player);

            int stationX = player.method_24515().method_10263();
            int stationZ = player.method_24515().method_10260();

            buildOrbitalStation(serverWorld, stationX, STATION_Y, stationZ);

            // The station center is the floor block over the player's ground column, so the
            // control panel sits one block above it.
            LaserManager.storeStationCenter(player,
                    new class_2338(stationX, STATION_Y, stationZ));

            // Place the player on the station floor beside the control panel and stop any motion
            player.method_5859(stationX + 0.5, STATION_Y + 1.5, stationZ + 1.5);
            player.method_18800(0, 0, 0);
            player.field_6037 = true;
            // Fall distance is reset so landing on the floor does no fall damage.
            player.field_6017 = 0;

            player.method_7353(
                    class_2561.method_43470("§b§l[ORBITAL STATION] §rWelcome aboard. Interact with the Control Panel to arm the laser."),
                    false);
        }

        // Returns success on the client and consume on the server, so the hand swing plays on the
        // client side only.
        return class_1271.method_29237(stack, world.field_9236);
    }

    /**
     * Builds a square room with radius 7 centered on (cx, cy, cz). The floor is at cy, walls from
     * cy+1 to cy+3, and the ceiling at cy+4.
     */
    private void buildOrbitalStation(class_3218 world, int cx, int cy, int cz) {
        class_2680 iron = class_2246.field_10085.method_9564();
        class_2680 glass = class_2246.field_10033.method_9564();
        class_2680 obsidian = class_2246.field_10540.method_9564();
        class_2680 seaLantern = class_2246.field_10174.method_9564();

        int radius = 7;

        // Floor
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // The whole square, so the floor reaches the corners of the walls built below.
                world.method_8501(new class_2338(cx + x, cy, cz + z), iron);
            }
        }

        // Walls, with a glass window in the +z wall
        for (int x = -radius; x <= radius; x++) {
            for (int y = 1; y <= 3; y++) {
                // The -z wall leaves out its two end columns, x = ±7; the east and west walls
                // cover them.
                if (Math.abs(x) < radius) {
                    world.method_8501(new class_2338(cx + x, cy + y, cz - radius), obsidian);
                }
                world.method_8501(new class_2338(cx + radius, cy + y, cz + x), obsidian);
                world.method_8501(new class_2338(cx - radius, cy + y, cz + x), obsidian);
                // The +z wall has glass for |x| <= 5 and obsidian at |x| = 6 and 7.
                if (Math.abs(x) <= radius - 2) {
                    world.method_8501(new class_2338(cx + x, cy + y, cz + radius), glass);
                } else {
                    world.method_8501(new class_2338(cx + x, cy + y, cz + radius), obsidian);
                }
            }
        }

        // Ceiling
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                world.method_8501(new class_2338(cx + x, cy + 4, cz + z), obsidian);
            }
        }

        // Ceiling lights
        for (int x = -radius + 2; x <= radius - 2; x += 3) {
            for (int z = -radius + 2; z <= radius - 2; z += 3) {
                if (x * x + z * z <= radius * radius) {
                    world.method_8501(new class_2338(cx + x, cy + 4, cz + z), seaLantern);
                }
            }
        }


        // Floor ring around the center
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                if (Math.abs(x) == 2 || Math.abs(z) == 2) {
                    world.method_8501(new class_2338(cx + x, cy, cz + z),
                            class_2246.field_10205.method_9564());
                }
            }
        }

        // The column at z = radius takes the place of the glass block at the center of the +z
        // wall, which opens a two-high doorway out to the blocks beyond.
        for (int y = 1; y <= 2; y++) {
            world.method_8501(new class_2338(cx, cy + y, cz + radius),
                    class_2246.field_28892.method_9564());
            world.method_8501(new class_2338(cx, cy + y, cz + radius + 1),
                    class_2246.field_28892.method_9564());
            world.method_8501(new class_2338(cx, cy + y, cz + radius + 2),
                    class_2246.field_10455.method_9564());
        }

        // Fill air beneath the station
        for (int x = -radius - 1; x <= radius + 1; x++) {
            // The z range reaches radius + 4 so it also covers the blocks under the extension past
            // the +z wall.
            for (int z = -radius - 1; z <= radius + 4; z++) {
                class_2338 below = new class_2338(cx + x, cy - 1, cz + z);
                // Only air is replaced, so anything already under the station stays.
                if (world.method_8320(below).method_26215()) {
                    world.method_8501(below, class_2246.field_10499.method_9564());
                }
            }
        }

        // The control panel is placed last, so none of the earlier passes can overwrite it.
        world.method_8501(new class_2338(cx, cy + 1, cz),
                OrbitalKey.CONTROL_PANEL_BLOCK.method_9564());
    }

    @Override
    public void method_7851(class_1799 stack, class_1937 world,
                            List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470("Teleports to an Orbital Station").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470("Arm the laser to devastate the surface").method_27692(class_124.field_1061));
        tooltip.add(class_2561.method_43470("Creative Mode Only").method_27695(class_124.field_1080, class_124.field_1056));
    }
}
