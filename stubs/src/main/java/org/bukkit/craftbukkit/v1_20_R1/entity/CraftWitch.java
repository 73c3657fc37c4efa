// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftWitch.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Witch;
import org.bukkit.entity.EntityType;

/**
 * CraftBukkit's CraftWitch extends CraftRaider instead.
 */
public class CraftWitch extends CraftMonster implements Witch {
    public CraftWitch(Location location) { super(EntityType.WITCH, location); }
}
