// Stand-in for Minecraft's net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy: hides entities from a player.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class PacketPlayOutEntityDestroy implements Packet {

    public final int[] ids;

    public PacketPlayOutEntityDestroy(int... ids) {
        this.ids = ids.clone();
    }
}
