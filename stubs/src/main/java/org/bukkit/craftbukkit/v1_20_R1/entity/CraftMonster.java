// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftMonster.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;

public class CraftMonster extends CraftCreature implements Monster {
    public CraftMonster(EntityType type, Location location) { super(type, location); }
}
