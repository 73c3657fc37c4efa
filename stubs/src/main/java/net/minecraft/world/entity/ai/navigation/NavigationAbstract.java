// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.NavigationAbstract: the path a mob follows (CraftWorld.tick moves it).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.level.pathfinder.PathEntity;

public class NavigationAbstract {
    private final EntityInsentient mob;
    private PathEntity path;
    private double speed = 1.0;

    public NavigationAbstract(EntityInsentient mob) { this.mob = mob; }

    /** createPath to a point (accuracy ignored): a straight path, or null when the mob is not in a world. */
    public PathEntity a(double x, double y, double z, int accuracy) {
        // Any valid mob gets a path here, while Minecraft gives null when no route is found.
        return mob.getBukkitEntity().isValid() ? new PathEntity(x, y, z) : null;
    }

    /** moveTo: follows the path at the speed. */
    public boolean a(PathEntity path, double speed) {
        this.path = path;
        this.speed = speed;
        return path != null;
    }

    /** setSpeedModifier. */
    public void a(double speed) { this.speed = speed; }

    public PathEntity getPath() { return path; }
    public double getSpeed() { return speed; }
    public void stop() { path = null; }
}
