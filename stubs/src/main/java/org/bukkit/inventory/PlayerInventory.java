// Stand-in for the Bukkit API's org.bukkit.inventory.PlayerInventory (36 storage slots, hotbar 0-8; armour and off hand apart).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface PlayerInventory extends Inventory {
    /** Boots, leggings, chestplate, helmet. */
    ItemStack[] getArmorContents();
    ItemStack[] getExtraContents();
    ItemStack getHelmet();
    ItemStack getChestplate();
    ItemStack getLeggings();
    ItemStack getBoots();
    void setItem(EquipmentSlot slot, ItemStack item);
    ItemStack getItem(EquipmentSlot slot);
    /** Boots, leggings, chestplate, helmet; null clears them all. */
    void setArmorContents(ItemStack[] items);
    void setExtraContents(ItemStack[] items);
    void setHelmet(ItemStack helmet);
    void setChestplate(ItemStack chestplate);
    void setLeggings(ItemStack leggings);
    void setBoots(ItemStack boots);
    ItemStack getItemInMainHand();
    void setItemInMainHand(ItemStack item);
    ItemStack getItemInOffHand();
    void setItemInOffHand(ItemStack item);
    /** @deprecated players can hold items in two hands */
    @Deprecated
    ItemStack getItemInHand();
    /** @deprecated players can hold items in two hands */
    @Deprecated
    void setItemInHand(ItemStack stack);
    int getHeldItemSlot();
    void setHeldItemSlot(int slot);
    @Override
    HumanEntity getHolder();
}
