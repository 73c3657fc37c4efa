// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftAnimals.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;

public class CraftAnimals extends CraftCreature implements Animals {
    public CraftAnimals(EntityType type, Location location) { super(type, location); }
}
