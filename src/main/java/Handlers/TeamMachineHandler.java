/*
 * Opens team machine menus when living arena players right-click a machine block, and routes
 * clicks in that menu to purchases. A 300 ms per-player cooldown throttles the interact handler.
 * teamMachineInventory remembers which hologram's menu a player has open so clicks reach its
 * purchase method, and closing the inventory removes that link.
 */
package Handlers;

import Holograms.TeamMachineHologram;

import Zombies.Main;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class TeamMachineHandler implements Listener {

    /**
     * Per-player epoch-millisecond time up to which further right-clicks are ignored.
     */
    private Map<Player, Long> teamMachineCoolDown;
    /**
     * Players with a team machine menu open, mapped to the hologram that opened it. An entry
     * exists from a successful open until the next inventory close.
     */
    private Map<Player, TeamMachineHologram> teamMachineInventory;

    public TeamMachineHandler() {
        this.teamMachineCoolDown = new HashMap<>();
        this.teamMachineInventory = new HashMap<>();
    }

    /**
     * LOWEST priority makes this run before other listeners of the same event.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void buyTeamMachineUpgrade(PlayerInteractEvent event) {
        if (event.getClickedBlock() == null) {
            return;
        }
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        Player player = event.getPlayer();
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }
        if (!Main.getInstance().getConfiguration().getGameArena(player).isAlive(player)) {
            return;
        }
        // A click at or before the stored time is ignored. A click at T opens a window until
        // T+300, so a second click at T+250 does nothing and one at T+301 goes through.
        if (this.teamMachineCoolDown.containsKey(player)) {
            if (System.currentTimeMillis() <= this.teamMachineCoolDown.get(player)) {
                return;
            }
            this.teamMachineCoolDown.remove(player);
        }
        // The cooldown is set before the block lookup, so any block right-click by a living arena
        // player starts it, whether or not the block is a machine.
        this.teamMachineCoolDown.put(player, System.currentTimeMillis() + 300L);
        TeamMachineHologram teamMachineHologram = Main.getInstance().getConfiguration().getGameArena(player).getTeamMachineHologram(player, event.getClickedBlock().getLocation());
        if (teamMachineHologram == null) {
            return;
        }
        // Denies use of the held item so right-clicking the machine does not also use the item in
        // hand.
        event.setUseItemInHand(Event.Result.DENY);
        // Only a successful open is recorded; when open returns false, no click routing is set up.
        if (teamMachineHologram.open(player)) {
            this.teamMachineInventory.put(player, teamMachineHologram);
        }
    }

    @EventHandler
    public void clickTeamMachineItem(InventoryClickEvent event) {
        if (event.getCurrentItem() == null) {
            return;
        }
        if (event.getClickedInventory() == null) {
            return;
        }
        Player player = (Player) event.getWhoClicked();
        if (this.teamMachineInventory.containsKey(player)) {
            // Every click is cancelled while the menu is open, including clicks in the player's
            // own inventory. Only clicks in the top inventory buy, passing the raw slot index.
            event.setCancelled(true);
            if (event.getClickedInventory().equals(event.getView().getTopInventory())) {
                this.teamMachineInventory.get(player).purchase(player, event.getSlot());
            }
        }
    }

    @EventHandler
    public void closeTeamMachineInventory(InventoryCloseEvent event) {
        Player player = (Player) event.getPlayer();
        if (this.teamMachineInventory.containsKey(player)) {
            this.teamMachineInventory.remove(player);
        }
    }

    @EventHandler
    public void quitPlayer(PlayerQuitEvent event) {
        // Only the cooldown entry is removed here.
        this.teamMachineCoolDown.remove(event.getPlayer());
    }
}
