/*
 * Lets living arena players open an arena's doors by right-clicking them. Clicks are throttled per
 * player with a 300 ms cooldown. The click then resolves to a door name, checks whether the door
 * is unlockable, and asks the arena to unlock it. Each outcome gives matching feedback: success,
 * not enough gold, or a power switch being needed.
 */
package Handlers;

import Zombies.GameArena;
import Zombies.Main;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DoorHandler implements Listener {

	/**
	 * Player to the millisecond timestamp before which door clicks are ignored. It is cleared on
	 * quit.
	 */
	private Map<Player, Long> doorCoolDown = new HashMap<>();

	@EventHandler(priority = EventPriority.LOWEST)
	public void unlockDoor(final PlayerInteractEvent event) {
		if (event.getClickedBlock() != null && event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			final Player player = event.getPlayer();
			GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
			if (gameArena == null) {
				return;
			}
			if (!gameArena.isAlive(player)) {
				// Player is not in an arena or dead.
				return;
			}
			// Example: a click at 5000 ms sets 5300; clicks up to 5300 are ignored without pushing
			// the limit further, and the next one resets it to its own time plus 300.
			if (this.doorCoolDown.containsKey(player)) {
				if (System.currentTimeMillis() <= this.doorCoolDown.get(player)) {
					return;
				}
				this.doorCoolDown.remove(player);
			}
			this.doorCoolDown.put(player, System.currentTimeMillis() + 300);
			// Null means the clicked block is not a door for this player, and the click passes
			// through untouched.
			String name = gameArena.getDoor(player, event.getClickedBlock().getLocation());
			if (name != null) {
				// Once the block is a door, item use is denied on every outcome, so the held item
				// never fires alongside a door click.
				event.setUseItemInHand(Event.Result.DENY);
				// Unlockability is checked before payment. A door that needs power gets the
				// power-switch message and unlockDoor is never called.
				if (gameArena.isDoorUnlockable(player, event.getClickedBlock().getLocation())) {
					// A false result is reported as not enough gold.
					if (gameArena.unlockDoor(player, name)) {
						// 100 ticks is 5 seconds at 20 ticks per second, amplifier 0 is Speed I,
						// and the effect is ambient with no particles. An existing Speed effect is
						// never replaced or shortened.
						if (!player.hasPotionEffect(PotionEffectType.SPEED)) {
							player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 0, true, false));
						}
						// Sound.valueOf throws IllegalArgumentException if the configured name is
						// not a Sound constant. The pitch comes from a separate config key.
						player.playSound(player.getEyeLocation(),
								Sound.valueOf(Main.getInstance().getConfiguration().getSound("DoorOpen")), 1,
								Main.getInstance().getConfiguration().convertDouble("SoundPitch.DoorOpen"));
						// Broadcasts to the whole arena using the door's display name with
						// underscores turned into spaces, so "Main_Hall" is shown as "Main Hall".
						gameArena.sendMessage(Main.getInstance().getConfiguration().getMessage("OpenDoor")
								.replace("%displayName%", player.getDisplayName())
								.replace("%playerName%", player.getName())
								.replace("%doorName%", gameArena.getFakeName(name).replace("_", " ")));
					} else {
						player.sendMessage(Main.getInstance().getConfiguration().getMessage("NotEnoughGold"));
						player.playSound(player.getEyeLocation(), Sound
								.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")), 1,
								Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
					}
				} else {
					player.sendMessage(
							Main.getInstance().getConfiguration().getMessage("DoorRequiresPowerSwitch"));
					player.playSound(player.getEyeLocation(),
							Sound.valueOf(
									Main.getInstance().getConfiguration().getSound("DoorRequiresPowerSwitch")),
							1,
							Main.getInstance().getConfiguration()
									.convertDouble("SoundPitch.DoorRequiresPowerSwitch"));
				}
			}
		}
	}

	@EventHandler
	public void quitPlayer(PlayerQuitEvent event) {
		this.doorCoolDown.remove(event.getPlayer());
	}

}
