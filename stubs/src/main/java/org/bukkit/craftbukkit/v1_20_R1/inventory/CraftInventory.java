// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventory (slots in memory; what Bukkit.createInventory returns).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    protected final ItemStack[] slots;
    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;
    private int maxStack = 64;

    /** A chest-like inventory, as Bukkit.createInventory(holder, size, title) makes it. */
    public CraftInventory(InventoryHolder holder, int size, String title) {
        this(holder, size, title, InventoryType.CHEST);
        if (size < 9 || size > 54 || size % 9 != 0)
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9 between 9 and 54 inclusive (got " + size + ")");
    }

    protected CraftInventory(InventoryHolder holder, int size, String title, InventoryType type) {
        this.slots = new ItemStack[size];
        this.holder = holder;
        this.title = title == null ? type.getDefaultTitle() : title;
        this.type = type;
    }

    /** The title given at creation. */
    public String getTitle() { return title; }

    @Override public int getSize() { return slots.length; }
    @Override public int getMaxStackSize() { return maxStack; }
    @Override public void setMaxStackSize(int size) { maxStack = size; }

    @Override
    public ItemStack getItem(int index) { return slots[index]; }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item.clone();
    }

    /** Fills stacks of similar items first, then empty slots; returns what did not fit, by argument index. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            while (true) {
                int partial = firstPartial(item);
                if (partial == -1) {
                    int free = firstEmpty();
                    if (free == -1) {
                        leftover.put(i, item);
                        break;
                    }
                    if (item.getAmount() > maxStack) {
                        ItemStack stack = item.clone();
                        stack.setAmount(maxStack);
                        setItem(free, stack);
                        item.setAmount(item.getAmount() - maxStack);
                    } else {
                        setItem(free, item);
                        break;
                    }
                } else {
                    ItemStack partialItem = getItem(partial);
                    int amount = item.getAmount(), partialAmount = partialItem.getAmount(), max = partialItem.getMaxStackSize();
                    if (amount + partialAmount <= max) {
                        partialItem.setAmount(amount + partialAmount);
                        break;
                    }
                    partialItem.setAmount(max);
                    item.setAmount(amount + partialAmount - max);
                }
            }
        }
        return leftover;
    }

    /** Takes the given amounts of similar items out; returns what was not found, by argument index. */
    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null) throw new IllegalArgumentException("Item cannot be null");
            int toDelete = item.getAmount();
            while (toDelete > 0) {
                int first = firstSimilar(item);
                if (first == -1) {
                    item.setAmount(toDelete);
                    leftover.put(i, item);
                    break;
                }
                ItemStack stack = getItem(first);
                if (stack.getAmount() <= toDelete) {
                    toDelete -= stack.getAmount();
                    clear(first);
                } else {
                    stack.setAmount(stack.getAmount() - toDelete);
                    toDelete = 0;
                }
            }
        }
        return leftover;
    }

    @Override
    public ItemStack[] getContents() { return Arrays.copyOf(slots, slots.length); }

    @Override
    public void setContents(ItemStack[] items) {
        if (items.length > slots.length) throw new IllegalArgumentException("Invalid inventory size (" + items.length + "); expected " + slots.length + " or less");
        for (int i = 0; i < slots.length; i++) setItem(i, i < items.length ? items[i] : null);
    }

    @Override public ItemStack[] getStorageContents() { return getContents(); }
    @Override public void setStorageContents(ItemStack[] items) { setContents(items); }

    @Override
    public boolean contains(Material material) { return first(material) != -1; }

    /** Whether a slot holds exactly this stack (amount included). */
    @Override
    public boolean contains(ItemStack item) { return first(item) != -1; }

    @Override
    public boolean contains(Material material, int amount) {
        if (amount <= 0) return true;
        for (ItemStack s : slots) if (s != null && s.getType() == material && (amount -= s.getAmount()) <= 0) return true;
        return false;
    }

    @Override
    public boolean contains(ItemStack item, int amount) {
        if (item == null) return false;
        if (amount <= 0) return true;
        for (ItemStack s : slots) if (item.equals(s) && --amount <= 0) return true;
        return false;
    }

    @Override
    public boolean containsAtLeast(ItemStack item, int amount) {
        if (item == null) return false;
        if (amount <= 0) return true;
        for (ItemStack s : slots) if (item.isSimilar(s) && (amount -= s.getAmount()) <= 0) return true;
        return false;
    }

    @Override
    public HashMap<Integer, ItemStack> all(Material material) {
        HashMap<Integer, ItemStack> found = new HashMap<>();
        for (int i = 0; i < slots.length; i++) if (slots[i] != null && slots[i].getType() == material) found.put(i, slots[i]);
        return found;
    }

    @Override
    public int first(Material material) {
        for (int i = 0; i < slots.length; i++) if (slots[i] != null && slots[i].getType() == material) return i;
        return -1;
    }

    @Override
    public int first(ItemStack item) {
        if (item == null) return -1;
        for (int i = 0; i < slots.length; i++) if (item.equals(slots[i])) return i;
        return -1;
    }

    private int firstSimilar(ItemStack item) {
        for (int i = 0; i < slots.length; i++) if (item.isSimilar(slots[i])) return i;
        return -1;
    }

    private int firstPartial(ItemStack item) {
        for (int i = 0; i < slots.length; i++)
            if (slots[i] != null && slots[i].getAmount() < slots[i].getMaxStackSize() && slots[i].isSimilar(item)) return i;
        return -1;
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) if (slots[i] == null) return i;
        return -1;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack s : slots) if (s != null) return false;
        return true;
    }

    @Override
    public void remove(Material material) {
        for (int i = 0; i < slots.length; i++) if (slots[i] != null && slots[i].getType() == material) clear(i);
    }

    @Override
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) if (slots[i] != null && slots[i].equals(item)) clear(i);
    }

    @Override public void clear(int index) { setItem(index, null); }

    @Override
    public void clear() {
        for (int i = 0; i < getSize(); i++) clear(i);
    }

    /** The online players whose open window shows this inventory on top. */
    @Override
    public List<HumanEntity> getViewers() {
        List<HumanEntity> viewers = new ArrayList<>();
        if (Bukkit.getServer() != null)
            for (Player p : Bukkit.getOnlinePlayers()) if (p.getOpenInventory().getTopInventory() == this) viewers.add(p);
        return viewers;
    }

    @Override public InventoryType getType() { return type; }
    @Override public InventoryHolder getHolder() { return holder; }
    @Override public ListIterator<ItemStack> iterator() { return iterator(0); }
    /**
     * The iterator walks a copy of the contents, so its set method changes nothing in the
     * inventory. CraftBukkit's inventory iterator writes back into the slots.
     */
    @Override public ListIterator<ItemStack> iterator(int index) { return Arrays.asList(getContents()).listIterator(index); }
    /**
     * This is always null here. CraftBukkit gives the block's location for an inventory that
     * belongs to a block.
     */
    @Override public Location getLocation() { return null; }

    @Override
    public String toString() { return "CraftInventory{" + type + ", " + title + ", " + slots.length + " slots}"; }
}
