// Stand-in for Minecraft's net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity: shows an entity to a player.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class PacketPlayOutSpawnEntity implements Packet {

    public final Entity entity;
    public final int id;
    public final int data;

    public PacketPlayOutSpawnEntity(Entity entity) {
        this(entity, 0);
    }

    /**
     * The entity itself is kept, while Minecraft's packet copies its UUID, type, position and
     * motion.
     */
    public PacketPlayOutSpawnEntity(Entity entity, int data) {
        this.entity = entity;
        this.id = entity.af();
        this.data = data;
    }
}
