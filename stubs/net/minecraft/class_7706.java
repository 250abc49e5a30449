// Stand-in for the game's creative tab keys: the one tab that the mod adds to.
package net.minecraft;

public class class_7706 {
    public static final class_7706 field_41060 = new class_7706();
}
