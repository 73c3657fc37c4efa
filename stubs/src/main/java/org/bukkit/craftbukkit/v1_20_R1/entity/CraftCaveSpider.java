// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftCaveSpider.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.EntityType;

public class CraftCaveSpider extends CraftSpider implements CaveSpider {
    public CraftCaveSpider(Location location) { super(EntityType.CAVE_SPIDER, location); }
}
