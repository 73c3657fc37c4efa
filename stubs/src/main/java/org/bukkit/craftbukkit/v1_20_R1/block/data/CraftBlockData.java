// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.block.data.CraftBlockData (block data holding its material).
package org.bukkit.craftbukkit.v1_20_R1.block.data;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class CraftBlockData implements BlockData {
    private final Material material;

    public CraftBlockData(Material material) {
        if (material == null) throw new IllegalArgumentException("Material cannot be null");
        this.material = material;
    }

    @Override
    public Material getMaterial() { return material; }

    /**
     * Gives only the id, without the bracketed block-state list CraftBukkit appends.
     */
    @Override
    public String getAsString() { return "minecraft:" + material.name().toLowerCase(java.util.Locale.ROOT); }

    @Override
    public boolean matches(BlockData data) { return equals(data); }

    @Override
    public BlockData clone() { return new CraftBlockData(material); }

    @Override
    public boolean equals(Object o) { return o instanceof CraftBlockData d && d.material == material; }

    @Override
    public int hashCode() { return material.hashCode(); }

    @Override
    public String toString() { return "CraftBlockData{" + getAsString() + "}"; }
}
