// Stand-in for Fabric API's server networking: keeps one receiver per channel id.
package net.fabricmc.fabric.api.networking.v1;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    public static void registerGlobalReceiver(class_2960 id, PlayChannelHandler handler) {
        // Replaces an earlier receiver; Fabric keeps the first and returns false.
        RECEIVERS.put(id, handler);
    }

    /** Host side: the receiver registered under id, or null. */
    public static PlayChannelHandler receiver(class_2960 id) {
        return RECEIVERS.get(id);
    }

    /** The network handler and the response sender have nothing to do here: they are passed as null. */
    public interface PlayChannelHandler {
        void receive(MinecraftServer server, class_3222 player, Object handler, ByteBuffer buf,
                     Object responseSender);
    }
}
