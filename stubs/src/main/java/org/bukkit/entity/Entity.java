// Stand-in for the Bukkit API's org.bukkit.entity.Entity.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.Nameable;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

/**
 * Unlike Bukkit's Entity, this one is not a CommandSender or PersistentDataHolder, so entities
 * can't be passed where those types are needed.
 */
public interface Entity extends Metadatable, Nameable {
    int getEntityId();
    UUID getUniqueId();
    EntityType getType();
    Location getLocation();
    World getWorld();
    Vector getVelocity();
    void setVelocity(Vector velocity);
    boolean teleport(Location location);
    boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause);
    boolean teleport(Entity destination);
    boolean teleport(Entity destination, PlayerTeleportEvent.TeleportCause cause);
    boolean isValid();
    boolean isDead();
    void remove();
    Entity getPassenger();
    boolean setPassenger(Entity passenger);
    List<Entity> getPassengers();
    boolean addPassenger(Entity passenger);
    boolean removePassenger(Entity passenger);
    boolean eject();
    Entity getVehicle();
    boolean isInsideVehicle();
    boolean leaveVehicle();
    int getFireTicks();
    void setFireTicks(int ticks);
    float getFallDistance();
    void setFallDistance(float distance);
    boolean isOnGround();
    BoundingBox getBoundingBox();
    boolean isPersistent();
    void setPersistent(boolean persistent);
    boolean hasGravity();
    void setGravity(boolean gravity);
    boolean isCustomNameVisible();
    void setCustomNameVisible(boolean flag);
    String getName();
    List<Entity> getNearbyEntities(double x, double y, double z);
}
