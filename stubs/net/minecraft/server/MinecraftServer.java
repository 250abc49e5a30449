// Stand-in for the game's server: one world, the online players, and the tick and stop events.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MinecraftServer {
    public final class_3218 world = new class_3218(this);
    private final PlayerList players = new PlayerList();

    public PlayerList method_3760() {
        return players;
    }

    /** There is one thread here, so the task runs at once. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Host side: the end of one server tick. */
    public void tick() {
        ServerTickEvents.END_SERVER_TICK.listeners.forEach(listener -> listener.onEndTick(this));
    }

    /** Host side: the server has stopped. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPED.listeners.forEach(listener -> listener.onServerStopped(this));
    }

    public static class PlayerList {
        private final Map<UUID, class_3222> online = new HashMap<>();

        /** The online player with that id, or null. */
        public class_3222 method_14602(UUID id) {
            return online.get(id);
        }

        /** Host side: a player joins. */
        public void add(class_3222 player) {
            online.put(player.method_5667(), player);
        }

        /** Host side: a player leaves. */
        public void remove(class_3222 player) {
            online.remove(player.method_5667());
        }
    }
}
