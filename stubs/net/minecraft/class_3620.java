// Stand-in for the game's map colours: the one the control panel is made with.
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_15978 = new class_3620();
}
