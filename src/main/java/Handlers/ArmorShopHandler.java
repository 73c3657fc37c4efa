/*
 * Turns right-clicks on an arena's armor holograms into purchases for living arena players. A
 * per-player cooldown map throttles clicks. After each successful buy, every other hologram of
 * that player that counts as a downgrade of the bought tier is marked unlocked.
 */
package Handlers;

import Holograms.ArmorHologram;

import Zombies.Main;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class ArmorShopHandler implements Listener {

	/**
	 * Maps each player to the time in milliseconds before which further clicks are ignored.
	 * Entries are removed when the cooldown is passed, and again on quit.
	 */
	private Map<Player, Long> armorCoolDown = new HashMap<>();

	/**
	 * LOWEST priority runs before other listeners, so the item-use denial below is already set
	 * when they see the event.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void buyArmor(final PlayerInteractEvent event) {
		if (event.getClickedBlock() != null && event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			final Player player = event.getPlayer();
			if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
				return;
			}
			if (!Main.getInstance().getConfiguration().getGameArena(player).isAlive(player)) {
				// Player is not in an arena or is dead.
				return;
			}
			// Example: a click at 1000 ms stores 1300; a click at 1200 is dropped without
			// extending the cooldown; a click at 1301 clears the entry and stores 1601.
			if (this.armorCoolDown.containsKey(player)) {
				if (System.currentTimeMillis() <= this.armorCoolDown.get(player)) {
					return;
				}
				this.armorCoolDown.remove(player);
			}
			this.armorCoolDown.put(player, System.currentTimeMillis() + 300);
			ArmorHologram armorHologram = Main.getInstance().getConfiguration().getGameArena(player).getArmorHologram(player, event.getClickedBlock().getLocation());
			// A null result means the clicked block is not one of this player's armor holograms,
			// so the click is left alone.
			if (armorHologram != null) {
				// Denying the held item keeps a right-click purchase from also using whatever the
				// player is holding.
				event.setUseItemInHand(Event.Result.DENY);
				if (armorHologram.purchase(player)) {
					// They bought a new tier. Mark all lower tiers as unlocked.
					for (ArmorHologram hologram: Main.getInstance().getConfiguration().getGameArena(player).getArmorHolograms(player)) {
						if (!armorHologram.equals(hologram)) {
							// The bought hologram itself is skipped. Only the holograms it
							// outranks are unlocked, so the player cannot later buy a lower tier.
							if (hologram.isDowngrade(armorHologram)) {
								hologram.setUnlocked();
							}
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void quitPlayer(PlayerQuitEvent event) {
		// Drops the departed player's cooldown entry so the map does not keep a reference to them.
		this.armorCoolDown.remove(event.getPlayer());
	}

}
