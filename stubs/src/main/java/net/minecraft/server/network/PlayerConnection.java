// Stand-in for Minecraft's net.minecraft.server.network.PlayerConnection: records the packets sent to its player.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.network.protocol.Packet;

public class PlayerConnection {

    public final List<Object> sent = Collections.synchronizedList(new ArrayList<>());

    public PlayerConnection() {
    }

    /** send */
    public void a(Packet packet) {
        sent.add(packet);
    }
}
