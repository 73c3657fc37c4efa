// Stand-in for Minecraft's net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata: an entity's data-watcher values.
package net.minecraft.network.protocol.game;

import java.util.List;
import net.minecraft.network.protocol.Packet;

public class PacketPlayOutEntityMetadata implements Packet {

    public final int id;
    public final List<?> items;

    public PacketPlayOutEntityMetadata(int id, List<?> items) {
        this.id = id;
        this.items = items;
    }
}
