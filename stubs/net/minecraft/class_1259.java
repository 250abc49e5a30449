// Stand-in for the game's boss bar: its title, percent, colour and style.
package net.minecraft;

public class class_1259 {
    public class_2561 title;
    /**
     * Starts at 0 in this stub; the game's boss bar constructor sets percent to 1.
     */
    public float percent;
    public class_1260 color;
    public final class_1261 style;

    public class_1259(class_2561 title, class_1260 color, class_1261 style) {
        this.title = title;
        this.color = color;
        this.style = style;
    }

    public void method_5408(float percent) {
        this.percent = percent;
    }

    public void method_5413(class_2561 title) {
        this.title = title;
    }

    public void method_5416(class_1260 color) {
        this.color = color;
    }

    public enum class_1260 {
        field_5784,
        field_5782,
        field_5786,
        field_5783
    }

    public enum class_1261 {
        field_5791
    }
}
