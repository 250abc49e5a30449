// Stand-in for the game's action result with a value: fail, or success with or without a hand swing.
package net.minecraft;

public record class_1271<T>(class_1269 result, T value, boolean swing) {
    public static <T> class_1271<T> method_22431(T value) {
        return new class_1271<>(class_1269.field_5814, value, false);
    }

    /**
     * Always success here; the game gives consume when swing is false.
     */
    public static <T> class_1271<T> method_29237(T value, boolean swing) {
        return new class_1271<>(class_1269.field_5812, value, swing);
    }
}
