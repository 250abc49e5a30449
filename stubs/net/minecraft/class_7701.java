// Stand-in for the game's feature sets: the one a menu type is made with.
package net.minecraft;

public class class_7701 {
    public static final class_7701 field_40182 = new class_7701();
}
