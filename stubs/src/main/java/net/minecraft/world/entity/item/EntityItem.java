// Stand-in for Minecraft's net.minecraft.world.entity.item.EntityItem: a dropped item.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.World;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftItem;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftItemStack;

public class EntityItem extends Entity {
    /** An item at a position, not in the world until CraftWorld.addEntity. */
    public EntityItem(World world, double x, double y, double z, ItemStack item) {
        super(null);
        bukkitEntity = new CraftItem(new Location(world.getWorld(), x, y, z), CraftItemStack.asBukkitCopy(item), this);
    }

    public EntityItem(CraftItem bukkitEntity) { super(bukkitEntity); }
}
