// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftWolf.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.EntityType;

/**
 * CraftBukkit's CraftWolf extends CraftTameableAnimal instead.
 */
public class CraftWolf extends CraftAnimals implements Wolf {
    public CraftWolf(Location location) { super(EntityType.WOLF, location); }
    private boolean angry;

    public boolean isAngry() { return angry; }
    public void setAngry(boolean angry) { this.angry = angry; }
}
