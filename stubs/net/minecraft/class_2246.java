// Stand-in for the game's own blocks that the mod names; field_10124 is air.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = block(), field_9987 = block(), field_10219 = block(),
            field_10085 = block(), field_10033 = block(), field_10540 = block(), field_10174 = block(),
            field_10205 = block(), field_28892 = block(), field_10455 = block(), field_10499 = block(),
            field_10092 = block(), field_10164 = block();

    /**
     * Every block gets blank settings here, unlike the game's own blocks.
     */
    private static class_2248 block() {
        return new class_2248(class_4970.class_2251.method_9637());
    }
}
