/*
 * Connects arena signs to the multi-arena lobby when MultiArena is enabled. Admins create a sign
 * by writing "Zombies" and an arena name; its position is appended to that arena's map file and
 * the sign is filled in a few ticks later. Right-clicking a registered sign makes a player outside
 * any arena join it. The static update method writes the four configured layout lines onto every
 * listed location that still holds a sign.
 */
package Handlers;

import Zombies.Configuration;
import Zombies.GameArena;
import Zombies.Main;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class MultiArenaHandler implements Listener {

	@EventHandler
	public void changeSign(SignChangeEvent event) {
		Player player = event.getPlayer();
		if (!player.hasPermission("zombies.admin")) {
			return;
		}
		if (!Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
			return;
		}
		// The first line is matched case-insensitively. The second line has its color codes
		// stripped before the arena lookup, so colored names still resolve.
		if (event.getLine(0).equalsIgnoreCase("Zombies")) {
			GameArena arena = Main.getInstance().getConfiguration().getArenaByName(ChatColor.stripColor(event.getLine(1)));
			if (arena != null) {
				final String name = arena.getName();
				File file = new File(Main.getInstance().getDataFolder(), "Maps/" + name + ".yml");
				if (file.exists()) {
					FileConfiguration config = YamlConfiguration.loadConfiguration(file);
					List<String> signs = config.getStringList("Signs");
					Block b = event.getBlock();
					// Stored as "world:x:y:z" and appended to any existing entries. A repeated
					// sign at the same block is appended again.
					signs.add(b.getWorld().getName() + ":" + b.getX() + ":" + b.getY() + ":" + b.getZ());
					config.set("Signs", signs);
					// On any save or load failure the admin is told and the method returns,
					// leaving the sign as typed and the arena file as it was before.
					try {
						config.save(file);
						config.load(file);
					} catch (Exception e) {
						e.printStackTrace();
						player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + " \u00a7cArena Sign could not be saved.");
						return;
					}
					arena.updateFile(file);
					// The refresh waits 5 ticks, a quarter second at 20 TPS. After this event the
					// server applies the typed lines to the sign, and they would overwrite text
					// written in the same tick. The arena is looked up again by name rather than
					// reusing the earlier reference.
					new BukkitRunnable() {
						public void run() {
							final GameArena reloadedArena = Main.getInstance().getConfiguration().getArenaByName(name);
							update(reloadedArena.getSignLocations(), reloadedArena);
						}
					}.runTaskLater(Main.getInstance(), 5L);
					player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + " \u00a7aArena Sign has been added.");
				} else {
					// A missing map file is handled like an unknown arena: the sign is broken and
					// drops as an item.
					event.getBlock().breakNaturally();
					player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + " \u00a7cArena could not be found.");
				}
			} else {
				event.getBlock().breakNaturally();
				player.sendMessage(Main.getInstance().getConfiguration().getPrefix() + " \u00a7cArena could not be found.");
			}
		}
	}

	@EventHandler
	public void clickSign(PlayerInteractEvent event) {
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (event.getClickedBlock() != null && event.getClickedBlock().getState() instanceof Sign) {
				Sign s = (Sign) event.getClickedBlock().getState();
				if (!Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
					return;
				}
				Player player = event.getPlayer();
				// Players already in an arena cannot join another through a sign.
				if (Main.getInstance().getConfiguration().getGameArena(player) != null) {
					return;
				}
				GameArena found = null;
				// The loop does not stop at the first match, so if several arenas list this
				// location the last one in the list wins.
				for (GameArena arena: Main.getInstance().getConfiguration().getArenaList()) {
					if (arena.getSignLocations().contains(s.getLocation())) {
						found = arena;
					}
				}
				if (found != null) {
					// Joining goes through the regular join command as the player, so that
					// command's own checks and permissions apply.
					Bukkit.dispatchCommand(player, "zombies join " + found.getName());
				}
			}
		}
	}

	/**
	 * Does nothing when MultiArena is off or the arena is null. Locations whose block is no longer
	 * a sign are skipped silently.
	 */
	public static void update(List<Location> list, GameArena arena) {
		if (!Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
			return;
		}
		if (arena == null) {
			return;
		}
		for (Location l: list) {
			if (l.getBlock().getState() instanceof Sign) {
				Sign s = (Sign) l.getBlock().getState();
				// Each line fills %name%, %players%, %maxPlayers% and %state% before color
				// translation. For example, a layout "%players%/%maxPlayers%" with 3 players and a
				// maximum of 8 shows "3/8".
				s.setLine(0, Configuration.translateTextCodes(
						Main.getInstance().getConfiguration().getMessage("MultiArena.SignLayout.Line1")
								.replace("%name%", arena.getName()).replace("%players%", arena.getPlayers().size() + "")
								.replace("%maxPlayers%", arena.getMaxPlayers() + "")
								.replace("%state%", arena.getState())));
				s.setLine(1, Configuration.translateTextCodes(
						Main.getInstance().getConfiguration().getMessage("MultiArena.SignLayout.Line2")
								.replace("%name%", arena.getName()).replace("%players%", arena.getPlayers().size() + "")
								.replace("%maxPlayers%", arena.getMaxPlayers() + "")
								.replace("%state%", arena.getState())));
				s.setLine(2, Configuration.translateTextCodes(
						Main.getInstance().getConfiguration().getMessage("MultiArena.SignLayout.Line3")
								.replace("%name%", arena.getName()).replace("%players%", arena.getPlayers().size() + "")
								.replace("%maxPlayers%", arena.getMaxPlayers() + "")
								.replace("%state%", arena.getState())));
				s.setLine(3, Configuration.translateTextCodes(
						Main.getInstance().getConfiguration().getMessage("MultiArena.SignLayout.Line4")
								.replace("%name%", arena.getName()).replace("%players%", arena.getPlayers().size() + "")
								.replace("%maxPlayers%", arena.getMaxPlayers() + "")
								.replace("%state%", arena.getState())));
				// Forcing the update writes the new lines to the block even if its type has
				// changed since the state was read.
				s.update(true);
			}
		}
	}

}
