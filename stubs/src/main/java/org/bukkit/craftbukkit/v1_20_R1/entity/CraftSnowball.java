// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftSnowball.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Snowball;

public class CraftSnowball extends CraftProjectile implements Snowball {
    public CraftSnowball(Location location) { super(EntityType.SNOWBALL, location); }
}
