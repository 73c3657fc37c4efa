// Stand-in for Minecraft's net.minecraft.network.protocol.game.PacketPlayOutNamedEntitySpawn: shows a player entity.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.EntityHuman;

public class PacketPlayOutNamedEntitySpawn implements Packet {

    public int a;          // the id shown
    public final EntityHuman entity;

    public PacketPlayOutNamedEntitySpawn(EntityHuman entity) {
        // Only the id is copied, while Minecraft's packet also takes the UUID, position and
        // rotation.
        this.a = entity.af();
        this.entity = entity;
    }
}
