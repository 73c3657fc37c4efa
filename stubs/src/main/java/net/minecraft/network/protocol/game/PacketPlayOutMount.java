// Stand-in for Minecraft's net.minecraft.network.protocol.game.PacketPlayOutMount: sets a vehicle's passengers.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class PacketPlayOutMount implements Packet {

    public int a;          // the vehicle's id
    public int[] b;        // the passengers' ids

    public PacketPlayOutMount(Entity vehicle) {
        this.a = vehicle.af();
        this.b = new int[0];
    }
}
