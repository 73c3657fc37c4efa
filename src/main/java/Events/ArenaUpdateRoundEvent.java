/*
 * Event reporting a round change as the value before and the value after, plus the arena and its
 * name captured at construction. Nothing checks that newRound differs from round or is larger, so
 * listeners get the numbers exactly as the caller passed them.
 */
package Events;

import Zombies.GameArena;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * 
 * This event is called whenever an arena wave/round is updated.
 *
 */
public class ArenaUpdateRoundEvent extends Event {

	private static final HandlerList handlers = new HandlerList();

	/**
	 * round is the previous value and newRound the value being moved to, as given to the
	 * constructor.
	 */
	private int			round, newRound;
	private GameArena	gameArena;
	private String		arenaName;

	public ArenaUpdateRoundEvent(GameArena gameArena, int round, int newRound) {
		this.round = round;
		this.newRound = newRound;
		this.gameArena = gameArena;
		arenaName = gameArena.getName();
	}

	public int getRound() {
		return round;
	}

	public int getNewRound() {
		return newRound;
	}

	public GameArena getGameArena() {
		return gameArena;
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
