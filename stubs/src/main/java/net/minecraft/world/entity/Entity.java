// Stand-in for Minecraft's net.minecraft.world.entity.Entity (1.20.1 Spigot names): the handle behind a CraftEntity, whose state it keeps.
package net.minecraft.world.entity;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.syncher.DataWatcher;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftEntity;

public class Entity {
    protected CraftEntity bukkitEntity;
    private DataWatcher dataWatcher;

    public Entity(CraftEntity bukkitEntity) { this.bukkitEntity = bukkitEntity; }

    /** The Bukkit entity this handle belongs to (always the same object). */
    public CraftEntity getBukkitEntity() { return bukkitEntity; }

    /** getEntityData: the watched values of this entity. */
    public DataWatcher aj() {
        if (dataWatcher == null) dataWatcher = new DataWatcher(this);
        return dataWatcher;
    }

    /** getId. */
    public int af() { return bukkitEntity.getEntityId(); }

    /** absMoveTo: sets the position and rotation. */
    public void a(double x, double y, double z, float yaw, float pitch) { bukkitEntity.setPosition(x, y, z, yaw, pitch); }

    /** setCustomName. */
    public void a(IChatBaseComponent name) { bukkitEntity.setCustomName(name == null ? null : name.getString()); }

    /** setCustomNameVisible. */
    public void n(boolean visible) { bukkitEntity.setCustomNameVisible(visible); }

    /** setNoGravity. */
    public void e(boolean noGravity) { bukkitEntity.setGravity(!noGravity); }
}
