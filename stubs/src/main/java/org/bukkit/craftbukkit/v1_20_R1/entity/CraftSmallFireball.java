// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftSmallFireball: sets what it hits on fire.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.SmallFireball;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class CraftSmallFireball extends CraftFireball implements SmallFireball {
    public CraftSmallFireball(Location location) { super(EntityType.SMALL_FIREBALL, location); }

    @Override
    protected void onHit(Entity hit) {
        // Only living entities here; Minecraft hits any entity that isn't fire-immune.
        if (hit instanceof CraftLivingEntity) {
            ((CraftLivingEntity) hit).damage(5, this, DamageCause.PROJECTILE);
            if (isIncendiary()) hit.setFireTicks(100);
        }
    }
}
