// Stand-in for Minecraft's net.minecraft.server.level.EntityPlayer: a player's handle with its connection c.
package net.minecraft.server.level;

import net.minecraft.server.network.PlayerConnection;
import net.minecraft.world.entity.player.EntityHuman;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer;

public class EntityPlayer extends EntityHuman {
    /** connection: records the packets sent to the player. */
    public final PlayerConnection c = new PlayerConnection();

    public EntityPlayer(CraftPlayer player) { super(player); }

    @Override
    public CraftPlayer getBukkitEntity() { return (CraftPlayer) bukkitEntity; }
}
