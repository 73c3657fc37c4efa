// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.block.CraftBlock: a view of one position of a CraftWorld.
package org.bukkit.craftbukkit.v1_20_R1.block;

import java.util.Objects;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_20_R1.CraftWorld;

public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x, y, z;

    public CraftBlock(CraftWorld world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }

    public Material getType() { return world.getBlockData(x, y, z).getMaterial(); }
    public void setType(Material type) { world.setBlockData(x, y, z, CraftWorld.dataOf(type)); }
    /**
     * applyPhysics is ignored here and in setBlockData below, unlike CraftBukkit, where true
     * updates the blocks around the change.
     */
    public void setType(Material type, boolean applyPhysics) { setType(type); }
    public BlockData getBlockData() { return world.getBlockData(x, y, z); }
    public void setBlockData(BlockData data) { world.setBlockData(x, y, z, data); }
    public void setBlockData(BlockData data, boolean applyPhysics) { setBlockData(data); }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }
    public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }
    public BlockState getState() { return CraftWorld.isSign(getType()) ? new CraftSign(this) : new CraftBlockState(this); }
    public CraftWorld getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    /**
     * No items drop here, unlike CraftBukkit, where breaking naturally drops the block's items.
     */
    public boolean breakNaturally() {
        if (getType() == Material.AIR) return false;
        setType(Material.AIR);
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CraftBlock && ((CraftBlock) o).world == world && ((CraftBlock) o).x == x && ((CraftBlock) o).y == y && ((CraftBlock) o).z == z;
    }

    @Override
    public int hashCode() { return Objects.hash(world.getName(), x, y, z); }

    @Override
    public String toString() { return world.describeBlock(x, y, z); }
}
