// Stand-in for the Bukkit API's org.bukkit.entity.EntityType.
package org.bukkit.entity;

/** The entity types the stand-in spawns; the stand-in's height (blocks) gives each its bounding box. */
public enum EntityType {
    PLAYER(1.8), ZOMBIE(1.95), ZOMBIFIED_PIGLIN(1.95), WOLF(0.85), GUARDIAN(0.85), SKELETON(1.99), ENDERMITE(0.3), BLAZE(1.8),
    WITCH(1.95), SPIDER(0.9), CAVE_SPIDER(0.5), WITHER(3.5), ARMOR_STAND(1.975), DROPPED_ITEM(0.25), FIREBALL(1.0),
    SMALL_FIREBALL(0.3125), SNOWBALL(0.25), ARROW(0.5), LIGHTNING(0), UNKNOWN(1.0);

    private final double height;

    EntityType(double height) { this.height = height; }

    public double getHeight() { return height; }
    public String getName() { return name().toLowerCase(); }
}
