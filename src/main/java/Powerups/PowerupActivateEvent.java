/*
 * Bukkit event fired with the player, arena and powerup type plus two timing values when a powerup
 * is activated. Listeners are registered against the single static handler list, which both
 * getHandlers and getHandlerList return.
 */
package Powerups;

import Zombies.GameArena;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * When a powerup got activated
 */
public class PowerupActivateEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private Player player;
    private GameArena gameArena;
    private PowerupType powerupType;
    /**
     * The unit of duration and expireDuration is not fixed here; the values come straight from
     * whoever fires the event.
     */
    private int duration;
    private long expireDuration;

    public PowerupActivateEvent(Player player, GameArena gameArena, PowerupType powerupType, int duration, long expireDuration) {
        this.player = player;
        this.gameArena = gameArena;
        this.powerupType = powerupType;
        this.duration = duration;
        this.expireDuration = expireDuration;
    }

    public int getDuration() {
        return duration;
    }

    public long getExpireDuration() {
        return expireDuration;
    }

    public PowerupType getPowerupType() {
        return powerupType;
    }

    public Player getPlayer() {
        return player;
    }

    public GameArena getGameArena() {
        return gameArena;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit looks up this static method on the event class when registering listeners, so it must
     * return the same list as getHandlers.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }
}
