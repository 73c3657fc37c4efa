// Stand-in for Minecraft's net.minecraft.network.syncher.DataWatcher: an entity's watched values.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.Entity;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftEntity;

public class DataWatcher {
    private final Entity entity;

    public DataWatcher(Entity entity) { this.entity = entity; }

    /** packDirty: the current values, as name=value strings. */
    public List<Object> b() {
        CraftEntity e = entity.getBukkitEntity();
        List<Object> values = new ArrayList<>();
        values.add("customName=" + e.getCustomName());
        values.add("customNameVisible=" + e.isCustomNameVisible());
        values.add("gravity=" + e.hasGravity());
        return values;
    }
}
