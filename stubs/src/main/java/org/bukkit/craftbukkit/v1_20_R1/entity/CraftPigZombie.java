// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftPigZombie.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.EntityType;

public class CraftPigZombie extends CraftZombie implements PigZombie {
    public CraftPigZombie(Location location) { super(EntityType.ZOMBIFIED_PIGLIN, location); }
}
