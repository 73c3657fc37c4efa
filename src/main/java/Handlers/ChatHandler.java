/*
 * Keeps chat split between arena and non-arena players. Chat from outside any arena is hidden from
 * arena players when HideChat is set. Arena chat is cancelled globally and resent only to the
 * arena's displayed players, in either a normal or a spectator format.
 */
package Handlers;

import Zombies.GameArena;
import Zombies.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatHandler implements Listener {

	@EventHandler
	public void chatPlayer(AsyncPlayerChatEvent event) {
		Player player = event.getPlayer();
		GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
		boolean arenaChat = false;
		// Sender is in no arena. With HideChat on, anyone inside an arena is removed from the
		// recipients, and the message otherwise goes out normally.
		if (gameArena == null) {
			if (Main.getInstance().getConfiguration().getBoolean("HideChat")) {
				List<Player> players = new ArrayList<>();
				for (Player p: event.getRecipients()) {
					if (Main.getInstance().getConfiguration().getGameArena(p) != null) {
						players.add(p);
					}
				}
				event.getRecipients().removeAll(players);
			}
			return;
		}
		// With formatting off, arena players' chat is left to the server as ordinary global chat.
		if (!Main.getInstance().getConfiguration().getBoolean("ChatFormatEnabled")) {
			return;
		}
		// Cancelling stops the normal broadcast; the message is rebuilt per recipient below.
		if (gameArena.hasPlayer(player) || gameArena.isDisplayedPlayer(player)) {
			event.setCancelled(true);
			arenaChat = true;
		}
		if (arenaChat) {
			for (Player p: gameArena.getDisplayedPlayers()) {
				// A playing sender, or any sender before the game starts, reaches all displayed
				// players in the Normal format. Otherwise the sender is a spectator of a running
				// game, and only displayed recipients who are in an arena but not playing get the
				// Spectator format.
				if (gameArena.hasPlayer(player) || !gameArena.hasStarted()) {
					p.sendMessage(Main.getInstance().getConfiguration().getMessage("ChatFormat.Normal").replace("%player%", player.getDisplayName()).replace("%message%", event.getMessage()));
				} else {
					GameArena recipientArena = Main.getInstance().getConfiguration().getGameArena(p);
					if (recipientArena != null) {
						if (!recipientArena.hasPlayer(p)) {
							p.sendMessage(Main.getInstance().getConfiguration().getMessage(
									"ChatFormat.Spectator").replace("%player%", player.getDisplayName()).replace(
											"%message%", event.getMessage()));
						}
					}
				}
			}
		}
	}

}
