/*
 * Event carrying an arena, its name and a whole-second count, raised with the seconds value the
 * caller supplies. The name is copied from the arena when the event is built, so it will not
 * follow a later rename.
 */
package Events;

import Zombies.GameArena;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ArenaPreTickEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	private GameArena	gameArena;
	private String		arenaName;
	private int			seconds;

	public ArenaPreTickEvent(GameArena gameArena, int seconds) {
		this.gameArena = gameArena;
		arenaName = gameArena.getName();
		this.seconds = seconds;
	}

	public GameArena getGameArena() {
		return gameArena;
	}

	public String getArenaName() {
		return arenaName;
	}

	public int getSeconds() {
		return seconds;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	/**
	 * Bukkit looks up this static method by reflection to register listeners, so it must return
	 * the same list as getHandlers.
	 */
	public static HandlerList getHandlerList() {
		return handlers;
	}

}
