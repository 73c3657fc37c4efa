// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftCreature.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EntityType;

public class CraftCreature extends CraftMob implements Creature {
    public CraftCreature(EntityType type, Location location) { super(type, location); }
}
