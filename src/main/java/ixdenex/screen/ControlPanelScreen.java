/*
 * Draws a fixed 200 by 150 control panel, centered within field_22789 by field_22790, with two
 * buttons that each send an empty arm or cancel packet through Fabric client networking and then
 * call method_25419 on the screen. method_25426 rebuilds both buttons from the centered origin and
 * resets the pulse counter. method_2389 advances that counter on each call to animate a red
 * highlight behind the arm button.
 */
package ixdenex.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;

import ixdenex.OrbitalKey;

@Environment(EnvType.CLIENT)
public class ControlPanelScreen extends class_465<ControlPanelScreenHandler> {
    
    private class_4185 armButton;
    private class_4185 cancelButton;
    /**
     * Counts method_2389 calls since the last method_25426 and drives the sine pulse, so the pulse
     * restarts whenever the buttons are rebuilt.
     */
    private int glowTicks = 0;
    
    public ControlPanelScreen(ControlPanelScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.field_2792 = 200;
        this.field_2779 = 150;
    }
    
    @Override
    protected void method_25426() {
        super.method_25426();
        glowTicks = 0;
        // Centering origin: with field_22789 = 400, x = (400 - 200) / 2 = 100.
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        
        armButton = class_4185.method_46430(class_2561.method_43470("§c§l▶ ARM LASER"), button -> {
            ClientPlayNetworking.send(OrbitalKey.ARM_LASER_PACKET, PacketByteBufs.empty());
            this.method_25419();
        })
        .method_46434(x + 25, y + 50, 150, 30)
        .method_46431();
        
        cancelButton = class_4185.method_46430(class_2561.method_43470("§a✖ CANCEL"), button -> {
            ClientPlayNetworking.send(OrbitalKey.CANCEL_LASER_PACKET, PacketByteBufs.empty());
            this.method_25419();
        })
        .method_46434(x + 25, y + 90, 150, 20)
        .method_46431();
        
        this.method_37063(armButton);
        this.method_37063(cancelButton);
    }
    
    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        
        glowTicks++;
        // The sine advances 0.2 radians per call, so one pulse spans about 31 calls. glowIntensity
        // stays within 150 to 230; for example, glow 0.6 gives 198.
        float glow = (float) ((Math.sin(glowTicks * 0.2F) + 1) / 2); // 0 to 1
        int glowIntensity = (int)(150 + glow * 80);
        // Only the red byte is set, under full alpha: intensity 230 yields 0xFFE60000.
        int glowColor = 0xFF000000 | (glowIntensity << 16); // Red with pulse
        
        context.method_25294(x, y, x + this.field_2792, y + this.field_2779, 0xDD1A1A2E);
        context.method_25294(x, y, x + this.field_2792, y + 2, 0xFF00FFFF); // Top
        context.method_25294(x, y + this.field_2779 - 2, x + this.field_2792, y + this.field_2779, 0xFF00FFFF); // Bottom
        context.method_25294(x, y, x + 2, y + this.field_2779, 0xFF00FFFF); // Left
        context.method_25294(x + this.field_2792 - 2, y, x + this.field_2792, y + this.field_2779, 0xFF00FFFF); // Right
        
        // Extends 3 pixels past the arm button's bounds (x+25..x+175, y+50..y+80) on every side,
        // leaving a pulsing border around it.
        context.method_25294(x + 22, y + 47, x + 178, y + 83, glowColor);
        
        context.method_27534(this.field_22793, 
            class_2561.method_43470("§c§l☢ ORBITAL LASER CONTROL ☢"), 
            x + this.field_2792 / 2, y + 10, 0xFF5555);
        
        context.method_27534(this.field_22793, 
            class_2561.method_43470("§eCharging: 4s"), 
            x + this.field_2792 / 2, y + 30, 0xFFFF55);
    }
    
    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
    }
    
    @Override
    public boolean method_25421() {
        return false;
    }
}
