/*
 * Bukkit event carrying a player, the entity stored as killer, and the GameArena with its name.
 * Listeners receive exactly the objects passed to the constructor.
 */
package Events;

import Zombies.GameArena;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ArenaPlayerDeathEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private GameArena gameArena;
    private Player player;
    private Entity killer;
    private String arenaName;

    public ArenaPlayerDeathEvent(Player player, Entity killer, GameArena gameArena) {
        this.player = player;
        this.killer = killer;
        this.gameArena = gameArena;
        // The name is taken from gameArena once, so gameArena must not be null, and getArenaName
        // keeps this value.
        this.arenaName = gameArena.getName();
    }

    public GameArena getGameArena() {
        return gameArena;
    }

    public String getArenaName() {
        return arenaName;
    }

    public Player getPlayer() {
        return player;
    }

    public Entity getKiller() {
        return killer;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit uses this static method to register listeners; it shares one list with getHandlers
     * across all instances of this event.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
