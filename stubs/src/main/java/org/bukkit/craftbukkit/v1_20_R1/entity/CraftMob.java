// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftMob: a mob with a target, moved by CraftWorld.tick.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.ai.navigation.NavigationAbstract;
import net.minecraft.world.level.pathfinder.PathEntity;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.util.Vector;

public class CraftMob extends CraftLivingEntity implements Mob {
    /** How far a mob moves each tick. */
    public static final double STEP = 0.25;
    private LivingEntity target;

    public CraftMob(EntityType type, Location location) { super(type, location, null); }

    @Override
    public EntityInsentient getHandle() { return (EntityInsentient) super.getHandle(); }

    @Override
    protected net.minecraft.world.entity.Entity createHandle() { return new EntityInsentient(this); }

    /** Fires EntityTargetLivingEntityEvent; the target is set unless it is cancelled. */
    public void setTarget(LivingEntity target) {
        EntityTargetLivingEntityEvent event = new EntityTargetLivingEntityEvent(this, target, EntityTargetEvent.TargetReason.CUSTOM);
        callEvent(event);
        if (!event.isCancelled()) this.target = (LivingEntity) event.getTarget();
    }

    public LivingEntity getTarget() { return target; }

    /** One step towards the navigation path's end, or else towards the target, unless a solid block is in the way. */
    @Override
    public void tick() {
        super.tick();
        if (!isValid() || !hasAI() || isInsideVehicle()) return;
        NavigationAbstract nav = handle instanceof EntityInsentient ? ((EntityInsentient) handle).navigationIfAny() : null;
        PathEntity path = nav == null ? null : nav.getPath();
        Location goal = null;
        if (path != null) goal = new Location(world, path.x, path.y, path.z);
        else if (target != null && target.isValid() && target.getWorld() == world) goal = target.getLocation();
        if (goal == null) return;
        Vector d = goal.toVector().subtract(new Vector(x, y, z));
        double len = d.length();
        if (len <= STEP) {
            setPosition(goal.getX(), goal.getY(), goal.getZ(), yaw, pitch);
            if (path != null) nav.stop();
            return;
        }
        // The mob moves 0.25 blocks a tick in a straight line, with no pathfinding around
        // obstacles, unlike Minecraft's mob navigation.
        Location next = getLocation().add(d.multiply(STEP / len));
        next.setDirection(d);
        if (next.getBlock().getType().isSolid() || height() > 1 && next.clone().add(0, 1, 0).getBlock().getType().isSolid()) return; // a wall stops it
        setPosition(next.getX(), next.getY(), next.getZ(), next.getYaw(), 0);
    }

    @Override
    protected void describeMore(StringBuilder sb) {
        super.describeMore(sb);
        if (target != null) sb.append(" target #").append(target.getEntityId());
    }
}
