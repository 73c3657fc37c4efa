// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: wraps a Bukkit ItemStack copy whose NBT map is the tag.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {

    private final org.bukkit.inventory.ItemStack item; // null: the empty stack

    public ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item;
    }

    /** The Bukkit stack this one stands for (live, not a copy). */
    public org.bukkit.inventory.ItemStack asBukkitMirror() {
        return item;
    }

    /** getTag: the tag backed by the item's NBT map, null when it has none. */
    public NBTTagCompound v() {
        return item == null || item.getNbt().isEmpty() ? null : new NBTTagCompound(item.getNbt());
    }

    /** setTag: replaces the whole tag (null removes it). */
    public void c(NBTTagCompound tag) {
        if (item == null) return;
        Map<String, String> copy = tag == null ? Map.of() : new LinkedHashMap<>(tag.map);
        item.getNbt().clear();
        item.getNbt().putAll(copy);
    }
}
