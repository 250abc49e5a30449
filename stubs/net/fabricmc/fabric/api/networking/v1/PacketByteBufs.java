// Stand-in for Fabric API's packet buffers; a packet buffer is a plain ByteBuffer here.
package net.fabricmc.fabric.api.networking.v1;

import java.nio.ByteBuffer;

public final class PacketByteBufs {
    public static ByteBuffer empty() {
        return ByteBuffer.allocate(0);
    }
}
