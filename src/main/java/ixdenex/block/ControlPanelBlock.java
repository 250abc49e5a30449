/*
 * Handles use of the control panel block on the server. A creative-mode player with no active
 * sequence in LaserManager gets the laser control screen; anyone else only gets a message.
 */
package ixdenex.block;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

import ixdenex.LaserManager;
import ixdenex.screen.ControlPanelScreenHandler;

public class ControlPanelBlock extends class_2248 {

    public ControlPanelBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos,
                                  class_1657 player, class_1268 hand, class_3965 hit) {
        // The client returns the same result as the accepted paths and leaves all checks to the
        // server.
        if (world.field_9236) return class_1269.field_5812;

        if (!player.method_7337()) {
            player.method_7353(
                    class_2561.method_43470("§c[Orbital Station] Creative Mode only!"), true);
            return class_1269.field_5814;
        }

        // Stops the panel from reopening while a sequence is already armed for this player.
        if (LaserManager.isActive(player.method_5667())) {
            player.method_7353(
                    class_2561.method_43470("§e[Orbital Station] Laser sequence already armed!"), true);
            return class_1269.field_5812;
        }

        // The factory ignores its third argument and builds the handler from the sync id and
        // inventory.
        class_3908 factory = new class_747(
                (syncId, playerInventory, ignored) ->
                        new ControlPanelScreenHandler(syncId, playerInventory),
                class_2561.method_43470("§c§lORBITAL LASER CONTROL")
        );
        player.method_17355(factory);
        return class_1269.field_5812;
    }

}
