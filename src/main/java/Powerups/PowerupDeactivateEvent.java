/*
 * Bukkit event naming the arena and powerup type when an active powerup ends; it carries no
 * player, and its handler list is static like the activate event's.
 */
package Powerups;

import Zombies.GameArena;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * When an activated powerup got deactivated in a {@link GameArena}
 */
public class PowerupDeactivateEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private GameArena gameArena;
    private PowerupType powerupType;

    public PowerupDeactivateEvent(GameArena gameArena, PowerupType powerupType) {
        this.gameArena = gameArena;
        this.powerupType = powerupType;
    }

    public GameArena getGameArena() {
        return gameArena;
    }

    public PowerupType getPowerupType() {
        return powerupType;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
