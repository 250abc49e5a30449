/*
 * Binds the control-panel screen handler type to ControlPanelScreen on the client, which reads the
 * type field set by the common initializer, so that field must already be registered.
 */
package ixdenex;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3929;

import ixdenex.screen.ControlPanelScreen;

@Environment(EnvType.CLIENT)
public class OrbitalKeyClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        class_3929.method_17542(
                OrbitalKey.CONTROL_PANEL_SCREEN_HANDLER_TYPE,
                ControlPanelScreen::new
        );

        OrbitalKey.LOGGER.info("Orbital Key Mod Client Initializer loaded.");
    }
}
