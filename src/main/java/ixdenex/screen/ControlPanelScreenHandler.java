/*
 * Backs the control panel with a handler that holds no slots. method_7601 always answers with the
 * class_1799.field_8037 constant, and method_7597 passes the decision straight to the player's
 * method_7337.
 */
package ixdenex.screen;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;

import ixdenex.OrbitalKey;

public class ControlPanelScreenHandler extends class_1703 {
    
    public ControlPanelScreenHandler(int syncId, class_1661 playerInventory) {
        super(OrbitalKey.CONTROL_PANEL_SCREEN_HANDLER_TYPE, syncId);
    }
    
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }
    
    @Override
    public boolean method_7597(class_1657 player) {
        return player.method_7337();
    }
}
