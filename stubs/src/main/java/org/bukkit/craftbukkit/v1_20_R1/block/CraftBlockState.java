// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.block.CraftBlockState: a snapshot written back by update.
package org.bukkit.craftbukkit.v1_20_R1.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_20_R1.CraftWorld;
import org.bukkit.material.LongGrass;
import org.bukkit.material.MaterialData;
import org.bukkit.material.Stairs;

public class CraftBlockState implements BlockState {
    protected final CraftBlock block;
    private BlockData data;

    public CraftBlockState(CraftBlock block) { this.block = block; this.data = block.getBlockData(); }

    public Block getBlock() { return block; }
    public Material getType() { return data.getMaterial(); }
    public void setType(Material type) { data = CraftWorld.dataOf(type); }
    public BlockData getBlockData() { return data; }
    public void setBlockData(BlockData data) { this.data = data; }

    /** The legacy material data, of its own kind for stairs and for grass and ferns. */
    public MaterialData getData() {
        String n = getType().name();
        if (n.endsWith("_STAIRS")) return new Stairs(getType());
        return n.equals("GRASS") || n.equals("FERN") ? new LongGrass(getType()) : new MaterialData(getType());
    }
    public Location getLocation() { return block.getLocation(); }
    public World getWorld() { return block.getWorld(); }
    public int getX() { return block.getX(); }
    public int getY() { return block.getY(); }
    public int getZ() { return block.getZ(); }
    public boolean update() { return update(false, true); }
    public boolean update(boolean force) { return update(force, true); }

    /**
     * applyPhysics is ignored here, while CraftBukkit applies block physics when it is true.
     */
    public boolean update(boolean force, boolean applyPhysics) {
        if (!force && block.getType() != getType()) return false;
        if (block.getBlockData() != data) block.setBlockData(data);
        return true;
    }
}
