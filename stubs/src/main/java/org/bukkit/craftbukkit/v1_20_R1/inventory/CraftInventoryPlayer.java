// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventoryPlayer (36 slots, hotbar 0-8; armour 36-39 and off hand 40 apart).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.Arrays;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private final ItemStack[] armour = new ItemStack[4]; // boots, leggings, chestplate, helmet
    private ItemStack offHand;
    private int heldSlot;

    public CraftInventoryPlayer(HumanEntity owner) {
        // Size and contents cover only the 36 storage slots here. In CraftBukkit, getSize and
        // getContents cover all 41 slots, including the armour and the off hand.
        super(owner, 36, "Player", InventoryType.PLAYER);
    }

    /** Slots 0-35 are the storage; 36-39 the armour (boots first) and 40 the off hand, as in Bukkit. */
    @Override
    public ItemStack getItem(int index) {
        if (index >= 36 && index < 40) return armour[index - 36];
        return index == 40 ? offHand : super.getItem(index);
    }

    @Override
    public void setItem(int index, ItemStack item) {
        if (index >= 36 && index <= 40) {
            ItemStack copy = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item.clone();
            if (index == 40) offHand = copy;
            else armour[index - 36] = copy;
        } else super.setItem(index, item);
    }

    @Override
    public void setItem(EquipmentSlot slot, ItemStack item) { setItem(index(slot), item); }

    @Override
    public ItemStack getItem(EquipmentSlot slot) { return getItem(index(slot)); }

    private int index(EquipmentSlot slot) {
        return switch (slot) {
            case HAND -> heldSlot;
            case OFF_HAND -> 40;
            case FEET -> 36;
            case LEGS -> 37;
            case CHEST -> 38;
            case HEAD -> 39;
        };
    }

    @Override public ItemStack[] getArmorContents() { return Arrays.copyOf(armour, 4); }
    @Override public ItemStack[] getExtraContents() { return new ItemStack[] {offHand}; }

    @Override
    public void setArmorContents(ItemStack[] items) {
        if (items != null && items.length > 4) throw new IllegalArgumentException("Invalid inventory size (" + items.length + "); expected 4 or less");
        for (int i = 0; i < 4; i++) setItem(36 + i, items == null || i >= items.length ? null : items[i]);
    }

    @Override
    public void setExtraContents(ItemStack[] items) { setItem(40, items == null || items.length == 0 ? null : items[0]); }

    @Override public ItemStack getHelmet() { return getItem(39); }
    @Override public ItemStack getChestplate() { return getItem(38); }
    @Override public ItemStack getLeggings() { return getItem(37); }
    @Override public ItemStack getBoots() { return getItem(36); }
    @Override public void setHelmet(ItemStack helmet) { setItem(39, helmet); }
    @Override public void setChestplate(ItemStack chestplate) { setItem(38, chestplate); }
    @Override public void setLeggings(ItemStack leggings) { setItem(37, leggings); }
    @Override public void setBoots(ItemStack boots) { setItem(36, boots); }

    /** The held stack; an AIR stack when the hand is empty, as in Bukkit. */
    @Override
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldSlot);
        return item == null ? new ItemStack(org.bukkit.Material.AIR) : item;
    }

    @Override public void setItemInMainHand(ItemStack item) { setItem(heldSlot, item); }

    @Override
    public ItemStack getItemInOffHand() { return offHand == null ? new ItemStack(org.bukkit.Material.AIR) : offHand; }

    @Override public void setItemInOffHand(ItemStack item) { setItem(40, item); }
    @Override public ItemStack getItemInHand() { return getItemInMainHand(); }
    @Override public void setItemInHand(ItemStack stack) { setItemInMainHand(stack); }
    @Override public int getHeldItemSlot() { return heldSlot; }

    @Override
    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        heldSlot = slot;
    }

    /** Empties the storage, the armour and the off hand. */
    @Override
    public void clear() {
        super.clear();
        Arrays.fill(armour, null);
        offHand = null;
    }

    @Override
    public HumanEntity getHolder() { return (HumanEntity) super.getHolder(); }
}
