// Stand-in for the game's block sound groups: the one the control panel is made with.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11533 = new class_2498();
}
