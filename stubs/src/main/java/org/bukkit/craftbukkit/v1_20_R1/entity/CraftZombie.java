// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftZombie.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Zombie;
import org.bukkit.entity.EntityType;

public class CraftZombie extends CraftMonster implements Zombie {
    public CraftZombie(Location location) { super(EntityType.ZOMBIE, location); }
    private boolean baby;

    protected CraftZombie(EntityType type, Location location) { super(type, location); }
    @Override
    protected double height() { return baby ? super.height() / 2 : super.height(); }
    public boolean isBaby() { return baby; }
    public void setBaby(boolean baby) { this.baby = baby; }
}
