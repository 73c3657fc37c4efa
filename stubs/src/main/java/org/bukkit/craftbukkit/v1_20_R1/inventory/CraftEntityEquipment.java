// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.inventory.CraftEntityEquipment (a mob's worn and held items; a player's come from his inventory).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.EnumMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class CraftEntityEquipment implements EntityEquipment {
    private final LivingEntity entity;
    private final Map<EquipmentSlot, ItemStack> items = new EnumMap<>(EquipmentSlot.class);

    public CraftEntityEquipment(LivingEntity entity) {
        this.entity = entity;
    }

    /** Puts a copy of the stack into the slot (null or air empties it). */
    @Override
    public void setItem(EquipmentSlot slot, ItemStack item) {
        if (entity instanceof HumanEntity human) {
            human.getInventory().setItem(slot, item);
            return;
        }
        if (item == null || item.getType().isAir()) items.remove(slot);
        else items.put(slot, item.clone());
    }

    /** The stack in the slot (live); an AIR stack when empty, as in Bukkit. */
    @Override
    public ItemStack getItem(EquipmentSlot slot) {
        // The stack returned is the one held in the slot, so changing it changes the equipment.
        // CraftBukkit instead returns a copy.
        ItemStack item = entity instanceof HumanEntity human ? human.getInventory().getItem(slot) : items.get(slot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    @Override public ItemStack getItemInMainHand() { return getItem(EquipmentSlot.HAND); }
    @Override public void setItemInMainHand(ItemStack item) { setItem(EquipmentSlot.HAND, item); }
    @Override public ItemStack getItemInOffHand() { return getItem(EquipmentSlot.OFF_HAND); }
    @Override public void setItemInOffHand(ItemStack item) { setItem(EquipmentSlot.OFF_HAND, item); }
    @Override public ItemStack getItemInHand() { return getItemInMainHand(); }
    @Override public void setItemInHand(ItemStack stack) { setItemInMainHand(stack); }
    @Override public ItemStack getHelmet() { return getItem(EquipmentSlot.HEAD); }
    @Override public void setHelmet(ItemStack helmet) { setItem(EquipmentSlot.HEAD, helmet); }
    @Override public ItemStack getChestplate() { return getItem(EquipmentSlot.CHEST); }
    @Override public void setChestplate(ItemStack chestplate) { setItem(EquipmentSlot.CHEST, chestplate); }
    @Override public ItemStack getLeggings() { return getItem(EquipmentSlot.LEGS); }
    @Override public void setLeggings(ItemStack leggings) { setItem(EquipmentSlot.LEGS, leggings); }
    @Override public ItemStack getBoots() { return getItem(EquipmentSlot.FEET); }
    @Override public void setBoots(ItemStack boots) { setItem(EquipmentSlot.FEET, boots); }

    @Override
    public ItemStack[] getArmorContents() {
        return new ItemStack[] {getBoots(), getLeggings(), getChestplate(), getHelmet()};
    }

    @Override
    public void setArmorContents(ItemStack[] items) {
        EquipmentSlot[] order = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
        for (int i = 0; i < 4; i++) setItem(order[i], items == null || i >= items.length ? null : items[i]);
    }

    @Override
    public void clear() {
        for (EquipmentSlot slot : EquipmentSlot.values()) setItem(slot, null);
    }

    @Override
    public LivingEntity getHolder() { return entity; }
}
