// Stand-in for the Bukkit API's org.bukkit.event.vehicle.VehicleEntityCollisionEvent.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Vehicle;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class VehicleEntityCollisionEvent extends VehicleCollisionEvent implements Cancellable {
    private final Entity entity;
    private boolean cancelledPickup, cancelledCollision;

    public VehicleEntityCollisionEvent(Vehicle vehicle, Entity entity) {
        super(vehicle);
        this.entity = entity;
    }

    public Entity getEntity() { return entity; }

    public boolean isPickupCancelled() { return cancelledPickup; }

    public void setPickupCancelled(boolean cancel) { cancelledPickup = cancel; }

    public boolean isCollisionCancelled() { return cancelledCollision; }

    public void setCollisionCancelled(boolean cancel) { cancelledCollision = cancel; }

    private boolean cancel;

    @Override
    public boolean isCancelled() { return cancel; }

    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }

    private static final HandlerList handlers = new HandlerList();

    @Override
    public HandlerList getHandlers() { return handlers; }

    public static HandlerList getHandlerList() { return handlers; }
}
