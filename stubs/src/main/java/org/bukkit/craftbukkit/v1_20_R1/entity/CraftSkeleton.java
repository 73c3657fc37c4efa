// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftSkeleton.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.EntityType;

/**
 * CraftBukkit's CraftSkeleton extends CraftAbstractSkeleton instead.
 */
public class CraftSkeleton extends CraftMonster implements Skeleton {
    public CraftSkeleton(Location location) { super(EntityType.SKELETON, location); }
}
