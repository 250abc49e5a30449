// Stand-in for the game's draw context: records the rectangles filled and the texts drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** Each fill as x1, y1, x2, y2, argb. */
    public final List<int[]> fills = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        fills.add(new int[] {x1, y1, x2, y2, argb});
    }

    public void method_27534(Object textRenderer, class_2561 text, int centerX, int y, int rgb) {
        texts.add(text.string());
    }
}
