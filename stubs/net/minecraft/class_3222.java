// Stand-in for the game's player on the server: it lives in a server world and sees boss bars.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3222 extends class_1657 {
    public final List<class_3213> bossBars = new ArrayList<>();

    /** Host side: a player who joins the world's server at that point. */
    public class_3222(class_3218 world, double x, double y, double z) {
        super(world, x, y, z);
        world.server.method_3760().add(this);
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }
}
