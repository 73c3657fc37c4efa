/*
 * Cancels commands typed by players who are in an arena unless the command starts with a
 * configured allowed prefix. Players holding the configured bypass permission are exempt, but only
 * while bypassing is switched on. Blocked players may get a configured notice.
 */
package Handlers;

import Zombies.Main;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class BlockedCommandHandler implements Listener {

	@EventHandler
	public void blockedCommands(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		// The bypass check runs before the enabled flag, but both paths simply return and leave
		// the command untouched.
		if (Main.getInstance().getConfiguration().getBoolean("BlockCommands.ByPassAllowed") && player.hasPermission(
				Main.getInstance().getConfiguration().getMessage("BlockCommands.ByPassPermission"))) {
			return;
		}
		if (!Main.getInstance().getConfiguration().getBoolean("BlockCommands.Enabled")) {
			return;
		}
		// Only players who are in an arena are restricted; everyone else keeps full command
		// access.
		if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
			return;
		}
		boolean cancel = true;
		List<String> allowedCommands = Main.getInstance().getConfiguration().getMessageList("BlockCommands.AllowedCommands");
		// The match is a case-insensitive prefix test on the whole message including the slash.
		// For example, allowed "/zombies" lets "/Zombies leave" through. Any single match clears
		// the block.
		for (String command: allowedCommands) {
			if (event.getMessage().toLowerCase().startsWith(command.toLowerCase())) {
				cancel = false;
			}
		}
		if (cancel) {
			if (Main.getInstance().getConfiguration().getBoolean("BlockCommands.BlockMessageAllowed")) {
				player.sendMessage(Main.getInstance().getConfiguration().getMessage("BlockCommands.BlockMessage"));
			}
			event.setCancelled(true);
		}
	}

}
