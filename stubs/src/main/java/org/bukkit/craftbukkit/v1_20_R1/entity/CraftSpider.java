// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftSpider.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Spider;
import org.bukkit.entity.EntityType;

public class CraftSpider extends CraftMonster implements Spider {
    public CraftSpider(Location location) { super(EntityType.SPIDER, location); }
    protected CraftSpider(EntityType type, Location location) { super(type, location); }
}
