// Stand-in for the game's world: the blocks set in it (air elsewhere) and its entities. Sounds and
// explosions are only recorded; there is no height limit and no physics.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class class_1937 {
    public final boolean field_9236;
    public final WorldRandom field_9229 = new WorldRandom();
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<class_3414> sounds = new ArrayList<>();
    public final List<class_243> explosions = new ArrayList<>();

    /** Host side: a world on the client side or on the server. */
    public class_1937(boolean client) {
        this.field_9236 = client;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    /** The flags only tell the game whom to update; they change nothing here. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (state.method_26215()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        // Always true here; the game answers false when the state is unchanged or the position is
        // outside the world.
        return true;
    }

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        return entities.stream().filter(e -> e != except && box.contains(e.method_19538())).toList();
    }

    /** One above the highest block of the column; an empty column answers 0. */
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        return blocks.keySet().stream()
                .filter(pos -> pos.method_10263() == x && pos.method_10260() == z)
                .mapToInt(class_2338::method_10264).max().orElse(-1) + 1;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound,
                             class_3419 category, float volume, float pitch) {
        sounds.add(sound);
    }

    public void method_8537(class_1297 source, double x, double y, double z, float power, boolean fire,
                            class_7867 interaction) {
        explosions.add(new class_243(x, y, z));
    }

    public DamageSources method_48963() {
        return new DamageSources();
    }

    public enum class_7867 {
        field_40889
    }

    public static class WorldRandom {
        private final Random random = new Random();

        public double method_43058() {
            return random.nextDouble();
        }
    }

    public static class DamageSources {
        public String method_48829() {
            return "generic";
        }
    }
}
