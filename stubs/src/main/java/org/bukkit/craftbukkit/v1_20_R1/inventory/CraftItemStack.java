// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.inventory.CraftItemStack (Bukkit <-> Minecraft item copies).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CraftItemStack {

    private CraftItemStack() {
    }

    public static net.minecraft.world.item.ItemStack asNMSCopy(ItemStack original) {
        return new net.minecraft.world.item.ItemStack(original == null ? null : original.clone());
    }

    public static ItemStack asBukkitCopy(net.minecraft.world.item.ItemStack original) {
        ItemStack item = original == null ? null : original.asBukkitMirror();
        return item == null ? new ItemStack(Material.AIR) : item.clone();
    }
}
