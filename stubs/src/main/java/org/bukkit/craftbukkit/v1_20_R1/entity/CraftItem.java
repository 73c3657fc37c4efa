// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.entity.CraftItem: a dropped item.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import net.minecraft.world.entity.item.EntityItem;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
    private ItemStack item;
    private int pickupDelay = 10;

    public CraftItem(Location location, ItemStack item, EntityItem handle) {
        super(EntityType.DROPPED_ITEM, location, handle);
        this.item = item;
    }

    @Override
    protected net.minecraft.world.entity.Entity createHandle() { return new EntityItem(this); }

    public ItemStack getItemStack() { return item; }
    /**
     * Keeps the given stack itself; CraftBukkit stores a copy.
     */
    public void setItemStack(ItemStack stack) { item = stack; }
    public int getPickupDelay() { return pickupDelay; }
    /**
     * No cap here; CraftBukkit limits the delay to Short.MAX_VALUE.
     */
    public void setPickupDelay(int delay) { pickupDelay = delay; }

    @Override
    protected void describeMore(StringBuilder sb) {
        sb.append(" item ").append(item == null ? "null" : item.getType() + " x" + item.getAmount());
        super.describeMore(sb);
    }
}
