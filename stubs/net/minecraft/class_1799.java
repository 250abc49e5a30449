// Stand-in for the game's item stack: an item; field_8037 holds none.
package net.minecraft;

public record class_1799(class_1792 item) {
    /**
     * Holds a null item here; the game's empty stack holds air.
     */
    public static final class_1799 field_8037 = new class_1799(null);
}
