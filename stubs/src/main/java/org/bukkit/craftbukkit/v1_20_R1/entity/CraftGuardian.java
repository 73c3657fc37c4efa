// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftGuardian.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.EntityType;

public class CraftGuardian extends CraftMonster implements Guardian {
    public CraftGuardian(Location location) { super(EntityType.GUARDIAN, location); }
}
