// Stand-in for Minecraft's net.minecraft.network.protocol.Packet: what a player connection sends.
package net.minecraft.network.protocol;

/**
 * This is a bare marker, while Minecraft's Packet is generic and writes itself to a buffer.
 */
public interface Packet {
}
