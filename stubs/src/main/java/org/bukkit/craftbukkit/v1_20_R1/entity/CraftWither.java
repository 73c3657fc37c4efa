// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftWither.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Wither;
import org.bukkit.entity.EntityType;

public class CraftWither extends CraftMonster implements Wither {
    public CraftWither(Location location) { super(EntityType.WITHER, location); }
}
