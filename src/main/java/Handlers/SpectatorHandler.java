/*
 * Lets spectators jump to arena players. Right-clicking with the configured teleporter compass
 * opens the arena's spectator inventory, and clicking a player head there teleports the viewer to
 * the head's owner. Both handlers look up the clicker's arena and use its getSpectatorInventory,
 * so the click handler reacts only to that same inventory.
 */
package Handlers;

import Utils.ItemStackUtils;

import Zombies.GameArena;
import Zombies.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class SpectatorHandler implements Listener {

    @EventHandler
    public void clickTeleporter(PlayerInteractEvent event) {
        final Player player = event.getPlayer();
        if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (event.getItem() != null) {
                // The held item is compared with a freshly built compass (amount 1, data 0,
                // configured name). Only an item equal to it in every property ItemStack.equals
                // checks opens the menu.
                if (event.getItem().equals(ItemStackUtils.getItem(Material.COMPASS, 1, 0, Main.getInstance().getConfiguration().getMessage("Spectator.Teleporter.ItemName")))) {
                    GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
                    if (gameArena != null) {
                        Inventory inventory = gameArena.getSpectatorInventory();
                        if (inventory != null) {
                            player.openInventory(inventory);
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void clickInventory(InventoryClickEvent event) {
        final Inventory clickedInventory = event.getClickedInventory();
        if (clickedInventory == null) {
            return;
        }
        final ItemStack itemStack = event.getCurrentItem();
        if (itemStack == null) {
            return;
        }
        if (!itemStack.hasItemMeta()) {
            return;
        }
        if (itemStack.getItemMeta().getDisplayName() == null) {
            return;
        }
        final Player player = (Player) event.getWhoClicked();
        GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
        if (gameArena != null) {
            Inventory inventory = gameArena.getSpectatorInventory();
            // Every click in the spectator inventory is cancelled, so items cannot be taken out
            // even when the click is not on a head.
            if (event.getClickedInventory().equals(inventory)) {
                event.setCancelled(true);
                if (itemStack.getItemMeta() instanceof SkullMeta) {
                    String ownerName = ((SkullMeta) itemStack.getItemMeta()).getOwner();
                    if (ownerName == null) {
                        return;
                    }
                    // The inventory closes as soon as a head with an owner name is clicked, before
                    // the target is looked up. It therefore closes even if the owner is offline or
                    // outside the arena.
                    player.closeInventory();
                    Player teleportPlayer = Bukkit.getPlayerExact(ownerName);
                    if (teleportPlayer == null) {
                        return;
                    }
                    // The target must be in the viewer's arena; a head belonging to someone who
                    // left it does nothing.
                    if (!gameArena.hasPlayer(teleportPlayer)) {
                        return;
                    }
                    player.teleport(teleportPlayer);
                }
            }
        }
    }
}
