// Stand-in for Minecraft's net.minecraft.world.level.pathfinder.PathEntity: a path, here straight to its end point.
package net.minecraft.world.level.pathfinder;

public class PathEntity {
    public final double x, y, z;

    public PathEntity(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
}
