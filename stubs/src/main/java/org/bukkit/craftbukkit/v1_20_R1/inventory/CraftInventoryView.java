// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventoryView (a player's open window).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class CraftInventoryView extends InventoryView {
    private final HumanEntity player;
    private final Inventory top;
    private final String originalTitle;
    private String title;
    private ItemStack cursor;

    public CraftInventoryView(HumanEntity player, Inventory top, String title) {
        this.player = player;
        this.top = top;
        this.originalTitle = this.title = title;
    }

    @Override public Inventory getTopInventory() { return top; }
    @Override public Inventory getBottomInventory() { return player.getInventory(); }
    @Override public HumanEntity getPlayer() { return player; }
    @Override public InventoryType getType() { return top.getType(); }
    @Override public String getTitle() { return title; }
    @Override public String getOriginalTitle() { return originalTitle; }
    /**
     * This only stores the new title. CraftBukkit also resends the open window to the player, so
     * that the client shows the new title.
     */
    @Override public void setTitle(String title) { this.title = title; }
    @Override public ItemStack getCursor() { return cursor; }
    @Override public void setCursor(ItemStack item) { cursor = item; }

    @Override
    public String toString() { return "CraftInventoryView{" + player.getName() + ", " + title + "}"; }
}
