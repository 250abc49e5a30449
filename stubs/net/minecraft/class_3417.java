// Stand-in for the game's own sound events that the mod plays, each under its field's name.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_15071 = of("field_15071"), field_14865 = of("field_14865"),
            field_14803 = of("field_14803"), field_14671 = of("field_14671"), field_15236 = of("field_15236"),
            field_15152 = of("field_15152"), field_14792 = of("field_14792"), field_14967 = of("field_14967"),
            field_23116 = of("field_23116"), field_15136 = of("field_15136");

    private static class_3414 of(String name) {
        return class_3414.method_47908(new class_2960("minecraft", name));
    }
}
