// Stand-in for Minecraft's net.minecraft.network.protocol.game.PacketPlayOutEntity: entity moves (relative, in 1/4096 blocks).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public abstract class PacketPlayOutEntity implements Packet {

    public final int id;
    public final short dx, dy, dz;
    public final boolean onGround;

    protected PacketPlayOutEntity(int id, short dx, short dy, short dz, boolean onGround) {
        this.id = id;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.onGround = onGround;
    }

    public static class PacketPlayOutRelEntityMove extends PacketPlayOutEntity {

        public PacketPlayOutRelEntityMove(int id, short dx, short dy, short dz, boolean onGround) {
            super(id, dx, dy, dz, onGround);
        }
    }
}
