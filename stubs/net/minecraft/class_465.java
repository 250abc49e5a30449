// Stand-in for the game's screen of a menu, without a renderer: the host sizes it with init and draws
// one frame with render into a draw context that records what was drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_465<T extends class_1703> {
    public final T handler;
    public final class_2561 title;
    /**
     * Zero until set here; the game starts them at 176 by 166.
     */
    protected int field_2792;
    protected int field_2779;
    protected int field_22789;
    protected int field_22790;
    /** The text renderer, which has no work to do here. */
    protected final Object field_22793 = new Object();
    public final List<class_4185> buttons = new ArrayList<>();
    public boolean closed;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        this.handler = handler;
        this.title = title;
    }

    protected void method_25426() {
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
    }

    public boolean method_25421() {
        return true;
    }

    protected class_4185 method_37063(class_4185 widget) {
        buttons.add(widget);
        return widget;
    }

    public void method_25419() {
        closed = true;
    }

    /** Host side: the screen opens, or is resized, at that size. */
    public void init(int width, int height) {
        field_22789 = width;
        field_22790 = height;
        buttons.clear();
        method_25426();
    }

    /** Host side: one frame, the background and then the labels. */
    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        method_2388(context, mouseX, mouseY);
    }
}
