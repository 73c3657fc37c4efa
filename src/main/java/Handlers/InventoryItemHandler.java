/*
 * Runs configured commands when an arena player right-clicks with one of the arena's inventory
 * items. It searches every item group and slot for an entry whose slot, stack and path all match
 * the held item. Each command of that entry is then dispatched as the player.
 */
package Handlers;

import Utils.InventoryItem;
import Utils.ItemStackUtils;

import Zombies.GameArena;
import Zombies.Main;

import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryItemHandler implements Listener {

	@EventHandler
	public void clickLeaveArena(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) {
			GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
			if (gameArena != null) {
				ItemStack item = event.getItem();
				if (item != null) {
					// Outer key is an item group name; the inner map goes from hotbar slot to item
					// definition.
					Map<String, Map<Integer, InventoryItem>> map = gameArena.getInventoryItems();
					for (String name: map.keySet()) {
						for (Map.Entry<Integer, InventoryItem> e: map.get(name).entrySet()) {
							int slot = e.getKey();
							InventoryItem inv = e.getValue();
							ItemStack itemStack = inv.getItemStack();
							List<String> commands = inv.getPerformedCommands();
							// Entries without commands are skipped, since matching them would have
							// no effect.
							if (!commands.isEmpty()) {
								// The held item's Path NBT tag decides which definition it belongs
								// to. An item without the tag falls back to the entry's own path,
								// so only slot and stack decide the match.
								String path = ItemStackUtils.getNBTString(item, "Path");
								if (path == null) {
									path = inv.getPath();
								}
								// All three must agree: the held slot equals the entry's slot key,
								// the stacks are equal, and the paths match.
								if (player.getInventory().getHeldItemSlot() == slot && itemStack.equals(item)
										&& inv.getPath().equals(path)) {
									for (String cmd: commands) {
										// Commands run as the player with their own permissions,
										// after %player% is replaced by their name.
										Bukkit.dispatchCommand(player, cmd.replace("%player%", player.getName()));
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
