// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftFireball: explodes where it hits.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.util.Vector;

public class CraftFireball extends CraftProjectile implements Fireball {
    private Vector direction = new Vector();
    private float yield = 1;
    private boolean incendiary = true;

    public CraftFireball(Location location) { super(EntityType.FIREBALL, location); }
    protected CraftFireball(EntityType type, Location location) { super(type, location); }

    public Vector getDirection() { return direction.clone(); }

    public void setDirection(Vector direction) {
        this.direction = direction.clone();
        // Sets velocity here; CraftBukkit sets the fireball's acceleration from the direction
        // instead.
        setVelocity(direction.clone().normalize().multiply(speed()));
    }

    public float getYield() { return yield; }
    public void setYield(float yield) { this.yield = yield; }
    public boolean isIncendiary() { return incendiary; }
    public void setIsIncendiary(boolean incendiary) { this.incendiary = incendiary; }

    @Override
    protected double speed() { return 1.0; }

    @Override
    protected void onHit(Entity hit) {
        // Ignores incendiary; in CraftBukkit that flag makes the blast start fires.
        if (yield > 0) world.explode(getLocation(), yield, this);
    }
}
