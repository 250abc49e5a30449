// Stand-in for the game's text: a plain string and its formatting; nothing renders it.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public record class_2561(String string, List<class_124> formatting) {
    public static class_2561 method_43470(String string) {
        return new class_2561(string, List.of());
    }

    public class_2561 method_27692(class_124 format) {
        return method_27695(format);
    }

    public class_2561 method_27695(class_124... formats) {
        List<class_124> all = new ArrayList<>(formatting);
        all.addAll(Arrays.asList(formats));
        return new class_2561(string, all);
    }

    @Override
    public String toString() {
        return string;
    }
}
