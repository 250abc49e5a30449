/*
 * Sets up the mod's shared content: the three sounds are registered when the class loads, then
 * onInitialize registers the orbital key item, the control panel block, its block item and its
 * screen handler type. It also connects LaserManager to server ticks, server shutdown and two
 * client-to-server packets. Neither packet handler reads the buffer; both pass the sending player
 * to LaserManager on the server thread, and arming is only passed on for players in creative mode.
 */
package ixdenex;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3620;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_7701;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import ixdenex.block.ControlPanelBlock;
import ixdenex.item.OrbitalKeyItem;
import ixdenex.screen.ControlPanelScreenHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrbitalKey implements ModInitializer {
    public static final String MOD_ID = "orbital-key-fgx2o4dg";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static class_1792 ORBITAL_KEY_ITEM;
    public static class_2248 CONTROL_PANEL_BLOCK;
    public static class_1792 CONTROL_PANEL_BLOCK_ITEM;
    public static class_3917<ControlPanelScreenHandler> CONTROL_PANEL_SCREEN_HANDLER_TYPE;

    /**
     * Channel ids for the two client-to-server packets; a sender must use these exact ids to reach
     * the receivers registered in onInitialize.
     */
    public static final class_2960 ARM_LASER_PACKET =
            new class_2960(MOD_ID, "arm_laser");
    public static final class_2960 CANCEL_LASER_PACKET =
            new class_2960(MOD_ID, "cancel_laser");


    /**
     * Builds an id in the mod's namespace, registers a sound event under it and returns the
     * registered value. The static field initializers below call it, so the sounds are registered
     * when the class is first loaded, before onInitialize runs.
     */
    private static class_3414 registerSound(String name) {
        class_2960 id = new class_2960(MOD_ID, name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    public static final class_3414 ORBITAL_LASER_SEQUENCE_SOUND =
            registerSound("orbital_laser_sequence");
    public static final class_3414 ORBITAL_NUKE_SOUND =
            registerSound("orbital_nuke");
    public static final class_3414 ORBITAL_LASER_FIRE_SOUND =
            registerSound("orbital_laser_fire");

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Orbital Key Mod!");

        ORBITAL_KEY_ITEM = class_2378.method_10230(
                class_7923.field_41178,
                new class_2960(MOD_ID, "ixdenex"),
                new OrbitalKeyItem(new class_1792.class_1793().method_7889(1))
        );

        // Unbreakable, light-emitting control panel
        CONTROL_PANEL_BLOCK = class_2378.method_10230(
                class_7923.field_41175,
                new class_2960(MOD_ID, "control_panel"),
                new ControlPanelBlock(class_4970.class_2251.method_9637()
                        .method_31710(class_3620.field_15978)
                        .method_9629(-1.0F, 3600000.0F)
                        .method_9626(class_2498.field_11533)
                        .method_9631(state -> 10))
        );
        // Reuses the block's "control_panel" id; the block, item and screen handler registries are
        // separate, so the ids do not clash. It must come after the block registration because the
        // item wraps CONTROL_PANEL_BLOCK.
        CONTROL_PANEL_BLOCK_ITEM = class_2378.method_10230(
                class_7923.field_41178,
                new class_2960(MOD_ID, "control_panel"),
                new class_1747(CONTROL_PANEL_BLOCK, new class_1792.class_1793())
        );
        // The factory uses the same ControlPanelScreenHandler constructor that the control panel
        // block calls when it opens the screen.
        CONTROL_PANEL_SCREEN_HANDLER_TYPE = class_2378.method_10230(
                class_7923.field_41187,
                new class_2960(MOD_ID, "control_panel"),
                new class_3917<>(ControlPanelScreenHandler::new, class_7701.field_40182)
        );

        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
                .register(e -> e.method_45421(ORBITAL_KEY_ITEM));

        // LaserManager.tick receives the server once at the end of every server tick.
        ServerTickEvents.END_SERVER_TICK.register(LaserManager::tick);

        ServerLifecycleEvents.SERVER_STOPPED.register(server -> LaserManager.onServerStopped());

        // Packets are handled on the server thread; arming requires creative mode
        ServerPlayNetworking.registerGlobalReceiver(ARM_LASER_PACKET,
                (server, player, handler, buf, responseSender) -> {
                    server.execute(() -> {
                        // Creative mode is checked on the server's copy of the player when the
                        // task runs, so an arm packet from any other player is ignored without a
                        // message.
                        if (player.method_7337()) {
                            LaserManager.armLaser(player);
                        }
                    });
                });

        // Cancelling has no mode check and is passed on for any sender.
        ServerPlayNetworking.registerGlobalReceiver(CANCEL_LASER_PACKET,
                (server, player, handler, buf, responseSender) -> {
                    server.execute(() -> {
                        LaserManager.cancelLaser(player);
                    });
                });
    }
}
