// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftProjectile: flies along its velocity each tick until it hits.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

/**
 * Hits are found by testing points 0.25 blocks apart along each tick's path against solid blocks
 * and grown entity boxes. The server instead traces the whole segment against block shapes, so a
 * path that only clips a corner or a thin block can pass through here.
 */
public class CraftProjectile extends CraftEntity implements Projectile {
    private ProjectileSource shooter;
    private boolean bounce;

    public CraftProjectile(EntityType type, Location location) { super(type, location, null); }

    public ProjectileSource getShooter() { return shooter; }
    public void setShooter(ProjectileSource source) { shooter = source; }
    public boolean doesBounce() { return bounce; }
    public void setBounce(boolean doesBounce) { bounce = doesBounce; }

    /** Blocks a tick when launched. */
    protected double speed() { return 1.5; }

    /** Damage done to a living entity it hits. */
    protected double damage() { return 0; }

    @Override
    public void tick() {
        super.tick();
        if (!isValid()) return;
        if (ticksLived > 200) { remove(); return; }
        Vector v = getVelocity();
        int steps = (int) Math.ceil(v.length() / 0.25);
        if (steps == 0) return;
        v.multiply(1.0 / steps);
        Location at = getLocation();
        for (int i = 0; i < steps; i++) {
            at.add(v);
            Block block = at.getBlock();
            Entity hit = null;
            if (!block.getType().isSolid()) {
                block = null;
                for (Entity e : world.getNearbyEntities(at, 1.3, 2.3, 1.3)) {
                    BoundingBox b = e.getBoundingBox(); // as the server does, the path is tested against the box grown by 0.3
                    if (e != this && e != shooter && e instanceof LivingEntity && !(e instanceof ArmorStand)
                        && new BoundingBox(b.getMinX() - 0.3, b.getMinY() - 0.3, b.getMinZ() - 0.3, b.getMaxX() + 0.3, b.getMaxY() + 0.3, b.getMaxZ() + 0.3)
                            .contains(at.getX(), at.getY(), at.getZ())) { hit = e; break; }
                }
            }
            if (block != null || hit != null) {
                setPosition(at.getX(), at.getY(), at.getZ(), yaw, pitch);
                callEvent(new ProjectileHitEvent(this, hit, block));
                onHit(hit);
                remove();
                return;
            }
        }
        setPosition(at.getX(), at.getY(), at.getZ(), yaw, pitch);
    }

    protected void onHit(Entity hit) {
        if (hit instanceof CraftLivingEntity && damage() > 0) ((CraftLivingEntity) hit).damage(damage(), this, DamageCause.PROJECTILE);
    }

    @Override
    protected void describeMore(StringBuilder sb) {
        if (shooter instanceof Entity) sb.append(" shot by #").append(((Entity) shooter).getEntityId());
        super.describeMore(sb);
    }
}
