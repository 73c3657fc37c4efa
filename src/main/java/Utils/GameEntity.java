/*
 * Holds the per-entity state that EntityUtils' movement task reads: the reflective navigation and
 * entity handles, the owning arena, a target player or fallback location, speed and range. Setters
 * return this so calls can be chained when registering. getTargetPlayer filters out players who
 * are offline, dead, revived or in another arena. getLocation reads the raw stored player instead
 * and falls back to the target location. applyAttributes is a one-shot flag.
 */
package Utils;

import Zombies.GameArena;
import Zombies.Main;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class GameEntity {

    private Entity entity;
    private GameArena gameArena;
    private Player targetPlayer;
    private Location targetLocation;

    private double entitySpeed;
    private double entityRange;

    private Object entityNavigation;
    private Object entityInsentient;

    /**
     * Starts false; applyAttributes flips it so that the speed attribute is written only once.
     */
    private boolean appliedAttributes;

    public GameEntity(final Entity entity, final Object entityNavigation, final Object entityInsentient, final GameArena gameArena){
        this.entity = entity;
        this.entityNavigation = entityNavigation;
        this.entityInsentient = entityInsentient;
        this.gameArena = gameArena;
    }

    public Entity getEntity(){
        return this.entity;
    }

    public GameEntity setTargetPlayer(final Player player){
        this.targetPlayer = player;
        return this;
    }

    public GameEntity setTargetLocation(final Location location){
        this.targetLocation = location;
        return this;
    }

    public GameEntity setEntitySpeed(final double speed){
        this.entitySpeed = speed;
        return this;
    }

    public GameEntity setEntityRange(final double range){
        this.entityRange = range;
        return this;
    }

    public GameArena getGameArena(){
        return this.gameArena;
    }

    public Object getEntityNavigation(){
        return this.entityNavigation;
    }

    public Object getEntityInsentient(){
        return this.entityInsentient;
    }

    /**
     * Returns true on the first call and false on every later call.
     */
    public boolean applyAttributes(){
        if (appliedAttributes){
            return false;
        } else {
            appliedAttributes = true;
            return true;
        }
    }

    /**
     * Uses the stored player without the checks in getTargetPlayer and falls back to
     * targetLocation, which can be null.
     */
    public Location getLocation(){
        if (targetPlayer == null){
            return targetLocation;
        } else {
            return targetPlayer.getLocation();
        }
    }

    public Location getTargetLocation(){
        return targetLocation;
    }

    /**
     * Returns null unless the stored player is online, is in an arena with the same name
     * (case-insensitive) and is neither revived nor dead in this entity's arena.
     */
    public Player getTargetPlayer(){
        if (targetPlayer != null){
            final GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(targetPlayer);
            if (gameArena == null){
                return null;
            }

            if (!targetPlayer.isOnline()){
                return null;
            }

            if (gameArena.getName().equalsIgnoreCase(this.gameArena.getName())){
                if (!this.gameArena.isRevivedPlayer(targetPlayer)){
                    if (this.gameArena.isDead(targetPlayer)){
                        return null;
                    } else {
                        return targetPlayer;
                    }
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public double getEntitySpeed(){
        return this.entitySpeed;
    }

    public double getEntityRange(){
        return this.entityRange;
    }


}
