// Stand-in for the Bukkit API's org.bukkit.block.data.BlockData (the state of a block: here its material).
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData extends Cloneable {
    Material getMaterial();
    String getAsString();
    boolean matches(BlockData data);
    BlockData clone();
}
