// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftEndermite.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.EntityType;

public class CraftEndermite extends CraftMonster implements Endermite {
    public CraftEndermite(Location location) { super(EntityType.ENDERMITE, location); }
}
