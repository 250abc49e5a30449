// Stand-in for the game's screen registry: which screen the client opens for a menu type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, Provider<?, ?>> PROVIDERS = new HashMap<>();

    public static <M extends class_1703, S extends class_465<M>> void method_17542(class_3917<M> type,
                                                                                Provider<M, S> provider) {
        PROVIDERS.put(type, provider);
    }

    /**
     * Host side: the client opens a menu of that type, as the server told it to: it makes its own menu
     * and the screen bound to the type, or null when none is bound.
     */
    @SuppressWarnings("unchecked")
    public static <M extends class_1703> class_465<M> open(class_3917<M> type, int syncId, class_1661 inventory,
                                                          class_2561 title) {
        Provider<M, ?> provider = (Provider<M, ?>) PROVIDERS.get(type);
        return provider == null ? null : provider.create(type.create(syncId, inventory), inventory, title);
    }

    public interface Provider<M extends class_1703, S extends class_465<M>> {
        S create(M handler, class_1661 inventory, class_2561 title);
    }
}
