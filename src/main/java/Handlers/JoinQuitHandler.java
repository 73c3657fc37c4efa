package Handlers;

import Zombies.GameArena;
import Zombies.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuitHandler implements Listener {

	/**
	 * Single-arena server (MultiArena.Enabled false): a joining player goes into the arena,
	 * the one he quit if he may rejoin it, else the first one that is not restarting.
	 */
	@EventHandler
	public void joinPlayer(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if (Main.getInstance().getConfiguration().getBoolean("MultiArena.Enabled")) {
			return;
		}
		GameArena joinArena = null;
		for (GameArena arena : Main.getInstance().getConfiguration().getArenaList()) {
			if (arena.isQuitPlayer(player) && !arena.hasStopped()) {
				joinArena = arena;
				break;
			}
		}
		if (joinArena == null) {
			for (GameArena arena : Main.getInstance().getConfiguration().getArenaList()) {
				if (!arena.hasStopped()) {
					joinArena = arena;
					break;
				}
			}
		}
		if (joinArena == null) {
			player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaJoinEndFailed"));
			return;
		}
		joinArena.checkRemovePlayer(player);
		if (!joinArena.addPlayer(player)) {
			player.sendMessage(Main.getInstance().getConfiguration().getMessage("MultiArenaJoinFailed"));
		}
	}

	/** A leaving player is taken out of his arena, as /leave does. */
	@EventHandler
	public void quitPlayer(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);
		if (gameArena != null) {
			gameArena.removePlayer(player);
		}
	}
}
