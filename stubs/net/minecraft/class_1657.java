// Stand-in for the game's player: game mode, held items, the lines shown to it and the menu it has open.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1657 extends class_1297 {
    public boolean creative;
    public final class_1661 inventory = new class_1661();
    public final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
    /** Every line shown, in order; action-bar lines begin with "[action bar] ". */
    public final List<String> lines = new ArrayList<>();
    public class_1703 menu;
    public class_2561 menuTitle;
    private int lastSyncId;

    /**
     * Only records the line, unlike the game, which sends it to the player.
     */
    public class_1657(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public boolean method_7337() {
        return creative;
    }

    public void method_7353(class_2561 text, boolean actionBar) {
        lines.add((actionBar ? "[action bar] " : "") + text);
    }

    public void method_17355(class_3908 factory) {
        menu = factory.createMenu(++lastSyncId, inventory, this);
        menuTitle = factory.title();
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands.getOrDefault(hand, class_1799.field_8037);
    }
}
