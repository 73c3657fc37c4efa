// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftArrow.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;

public class CraftArrow extends CraftProjectile implements Arrow {
    public CraftArrow(Location location) { super(EntityType.ARROW, location); }

    @Override
    protected double speed() { return 3; }

    /**
     * Fixed at 6 in this stub; Minecraft arrow damage scales with speed.
     */
    @Override
    protected double damage() { return 6; }
}
