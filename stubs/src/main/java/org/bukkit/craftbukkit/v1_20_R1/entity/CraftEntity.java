// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftEntity: an entity held in memory by a CraftWorld.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_20_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.BoundingBox;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {
    private static final AtomicInteger IDS = new AtomicInteger();

    private final int id = IDS.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private final EntityType type;
    protected CraftWorld world;
    protected double x, y, z;
    protected float yaw, pitch;
    private Vector velocity = new Vector();
    private String customName;
    private boolean customNameVisible, gravity = true, persistent = true, dead, inWorld;
    private final List<Entity> passengers = new ArrayList<>();
    private CraftEntity vehicle;
    private final Map<String, List<MetadataValue>> metadata = new LinkedHashMap<>();
    protected int fireTicks, ticksLived;
    private float fallDistance;
    protected net.minecraft.world.entity.Entity handle;

    /** An entity at a location (its world may be null), not yet in the world's entity list; handle may be null (made on demand). */
    public CraftEntity(EntityType type, Location location, net.minecraft.world.entity.Entity handle) {
        this.type = type;
        this.handle = handle;
        if (location != null) {
            world = (CraftWorld) location.getWorld();
            setPosition(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        }
    }

    public static void callEvent(Event event) { Bukkit.getPluginManager().callEvent(event); }

    /** The Minecraft entity behind this one, created on first use, always the same object. */
    public net.minecraft.world.entity.Entity getHandle() {
        if (handle == null) handle = createHandle();
        return handle;
    }

    protected net.minecraft.world.entity.Entity createHandle() { return new net.minecraft.world.entity.Entity(this); }

    public int getEntityId() { return id; }
    public UUID getUniqueId() { return uuid; }
    public EntityType getType() { return type; }
    public Location getLocation() { return new Location(world, x, y, z, yaw, pitch); }
    public CraftWorld getWorld() { return world; }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }

    /** Moves without events (and the passengers with it). */
    public void setPosition(double x, double y, double z, float yaw, float pitch) {
        this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
        for (Entity p : passengers) ((CraftEntity) p).setPosition(x, y + height() * 0.75, z, yaw, pitch);
    }

    /** Moves to a location, changing worlds if needed, without events. */
    public void moveTo(Location to) {
        CraftWorld target = (CraftWorld) to.getWorld();
        if (target != world && inWorld) {
            world.removeEntity(this);
            world = target;
            target.addEntity(this);
        }
        world = target;
        setPosition(to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch());
    }

    /** Called by CraftWorld when the entity enters / leaves its entity list. */
    public void setInWorld(boolean inWorld) { this.inWorld = inWorld; }
    public boolean isInWorld() { return inWorld; }

    public boolean teleport(Location location) { return teleport(location, PlayerTeleportEvent.TeleportCause.PLUGIN); }
    public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }
    public boolean teleport(Entity destination, PlayerTeleportEvent.TeleportCause cause) { return teleport(destination.getLocation(), cause); }

    public boolean teleport(Location location, PlayerTeleportEvent.TeleportCause cause) {
        if (dead || !passengers.isEmpty() || location.getWorld() == null) return false;
        leaveVehicle();
        moveTo(location);
        return true;
    }

    public boolean isValid() { return inWorld && !dead; }
    public boolean isDead() { return dead; }

    public void remove() {
        dead = true;
        leaveVehicle();
        eject();
        if (inWorld) world.removeEntity(this);
    }

    /** Marks the entity alive again (a respawned player). */
    protected void revive() { dead = false; }

    public Entity getPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }

    public boolean setPassenger(Entity passenger) {
        eject();
        return passenger == null || addPassenger(passenger);
    }

    public List<Entity> getPassengers() { return new ArrayList<>(passengers); }

    public boolean addPassenger(Entity passenger) {
        CraftEntity p = (CraftEntity) passenger;
        if (p == this || passengers.contains(p)) return false;
        p.leaveVehicle();
        passengers.add(p);
        p.vehicle = this;
        p.setPosition(x, y + height() * 0.75, z, p.yaw, p.pitch);
        return true;
    }

    public boolean removePassenger(Entity passenger) {
        if (!passengers.remove(passenger)) return false;
        ((CraftEntity) passenger).vehicle = null;
        return true;
    }

    public boolean eject() {
        boolean any = !passengers.isEmpty();
        for (Entity p : getPassengers()) removePassenger(p);
        return any;
    }

    public Entity getVehicle() { return vehicle; }
    public boolean isInsideVehicle() { return vehicle != null; }
    public boolean leaveVehicle() { return vehicle != null && vehicle.removePassenger(this); }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }
    public float getFallDistance() { return fallDistance; }
    public void setFallDistance(float distance) { fallDistance = distance; }
    /**
     * Always true here, unlike CraftBukkit, which reports whether the entity really stands on a
     * block.
     */
    public boolean isOnGround() { return true; }

    public BoundingBox getBoundingBox() {
        // The width is fixed at 0.6 for every type here, unlike CraftBukkit, which uses the
        // entity's own width; only the height comes from the type.
        return new BoundingBox(x - 0.3, y, z - 0.3, x + 0.3, y + height(), z + 0.3);
    }

    /** The entity's height in blocks. */
    protected double height() { return type.getHeight(); }

    public boolean isPersistent() { return persistent; }
    public void setPersistent(boolean persistent) { this.persistent = persistent; }
    public boolean hasGravity() { return gravity; }
    public void setGravity(boolean gravity) { this.gravity = gravity; }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean flag) { customNameVisible = flag; }

    public String getName() {
        if (customName != null) return customName;
        String n = type.name().toLowerCase().replace('_', ' ');
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> list = new ArrayList<>(world.getNearbyEntities(getLocation(), x, y, z));
        list.remove(this);
        return list;
    }

    public void setMetadata(String key, MetadataValue value) {
        List<MetadataValue> values = metadata.computeIfAbsent(key, k -> new ArrayList<>());
        values.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
        values.add(value);
    }

    public List<MetadataValue> getMetadata(String key) { return new ArrayList<>(metadata.getOrDefault(key, List.of())); }
    public boolean hasMetadata(String key) { return metadata.containsKey(key); }

    public void removeMetadata(String key, Plugin owningPlugin) {
        List<MetadataValue> values = metadata.get(key);
        if (values == null) return;
        values.removeIf(v -> v.getOwningPlugin() == owningPlugin);
        if (values.isEmpty()) metadata.remove(key);
    }

    /** One game tick: burning and, in subclasses, moving. */
    public void tick() {
        ticksLived++;
        if (fireTicks > 0) fireTicks--;
    }

    /** One line: id, type, name, location, (health), metadata. */
    public String describe() {
        StringBuilder sb = new StringBuilder("#" + id + " " + type + " '" + getName() + "' at " + getLocation());
        describeMore(sb);
        if (!metadata.isEmpty()) {
            sb.append(" meta{");
            String sep = "";
            for (Map.Entry<String, List<MetadataValue>> e : metadata.entrySet()) {
                sb.append(sep).append(e.getKey()).append('=').append(e.getValue().isEmpty() ? "" : e.getValue().get(0).value());
                sep = ", ";
            }
            sb.append('}');
        }
        if (dead) sb.append(" (dead)");
        return sb.toString();
    }

    protected void describeMore(StringBuilder sb) {
        if (vehicle != null) sb.append(" riding #").append(vehicle.getEntityId());
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "{" + getName() + " #" + id + "}"; }
}
