// Stand-in for the Bukkit API's org.bukkit.block.Block.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {
    Material getType();
    void setType(Material type);
    void setType(Material type, boolean applyPhysics);
    BlockData getBlockData();
    void setBlockData(BlockData data);
    void setBlockData(BlockData data, boolean applyPhysics);
    Location getLocation();
    Block getRelative(BlockFace face);
    Block getRelative(int modX, int modY, int modZ);
    BlockState getState();
    World getWorld();
    int getX();
    int getY();
    int getZ();
    boolean breakNaturally();
    /**
     * Only AIR counts here; the server's blocks also treat CAVE_AIR and VOID_AIR as empty.
     */
    default boolean isEmpty() { return getType() == Material.AIR; }
}
