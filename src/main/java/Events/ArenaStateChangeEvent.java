/*
 * Event pairing an arena with a free-text state message from the caller. The arena name is copied
 * at construction and the message is stored as given, with no check for null or empty text.
 */
package Events;

import Zombies.GameArena;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * 
 * When an Arena State changes, this event will fire.
 *
 */
public class ArenaStateChangeEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	private GameArena	gameArena;
	private String		arenaName;
	/**
	 * Whatever text the firing code passes. Listeners should not assume a fixed set of values,
	 * since nothing here limits it.
	 */
	private String		stateMessage;

	public ArenaStateChangeEvent(GameArena gameArena, String stateMessage) {
		this.gameArena = gameArena;
		arenaName = gameArena.getName();
		this.stateMessage = stateMessage;
	}

	public GameArena getGameArena() {
		return gameArena;
	}

	public String getStateMessage() {
		return stateMessage;
	}

	public String getArenaName() {
		return arenaName;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}

}
