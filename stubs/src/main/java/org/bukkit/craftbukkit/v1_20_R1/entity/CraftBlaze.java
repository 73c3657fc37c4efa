// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftBlaze.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.EntityType;

public class CraftBlaze extends CraftMonster implements Blaze {
    public CraftBlaze(Location location) { super(EntityType.BLAZE, location); }
}
