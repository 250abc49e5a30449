// Stand-in for Fabric API's client networking: a packet goes straight to the server's receiver for
// its id, as the player this client is connected as; an id with no receiver is dropped.
package net.fabricmc.fabric.api.client.networking.v1;

import java.nio.ByteBuffer;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class ClientPlayNetworking {
    /** Host side: the server player this client is connected as. */
    public static class_3222 player;

    public static void send(class_2960 id, ByteBuffer buf) {
        ServerPlayNetworking.PlayChannelHandler receiver = ServerPlayNetworking.receiver(id);
        if (receiver != null) {
            // Delivered at once, not over a connection as in Fabric.
            receiver.receive(player.method_51469().server, player, null, buf, null);
        }
    }
}
