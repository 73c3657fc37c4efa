// Stand-in for Minecraft's net.minecraft.world.entity.decoration.EntityArmorStand (1.20.1 Spigot names).
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.level.World;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftArmorStand;

public class EntityArmorStand extends EntityLiving {
    /** A stand at a position, not in the world until CraftWorld.addEntity. */
    public EntityArmorStand(World world, double x, double y, double z) {
        super(null);
        bukkitEntity = new CraftArmorStand(new Location(world.getWorld(), x, y, z), this);
    }

    public EntityArmorStand(CraftArmorStand bukkitEntity) { super(bukkitEntity); }

    @Override
    public CraftArmorStand getBukkitEntity() { return (CraftArmorStand) bukkitEntity; }

    /** setMarker. */
    public void j(boolean marker) { getBukkitEntity().setMarker(marker); }

    /** setSmall. */
    public void a(boolean small) { getBukkitEntity().setSmall(small); }
}
