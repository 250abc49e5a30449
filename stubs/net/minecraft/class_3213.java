// Stand-in for the game's server boss bar: the players it is shown to, each of whom sees it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3213 extends class_1259 {
    public final List<class_3222> players = new ArrayList<>();

    public class_3213(class_2561 title, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(title, color, style);
    }

    public void method_14088(class_3222 player) {
        // A list here, so adding a player twice keeps two entries; the game's set keeps one.
        players.add(player);
        player.bossBars.add(this);
    }

    public void method_14089(class_3222 player) {
        players.remove(player);
        player.bossBars.remove(this);
    }

    public void method_14094() {
        players.forEach(player -> player.bossBars.remove(this));
        players.clear();
    }
}
