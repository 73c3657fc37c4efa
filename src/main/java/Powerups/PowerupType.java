/*
 * Six powerup kinds carried by the activate and deactivate events.
 */
package Powerups;

public enum PowerupType {

    MAX_AMMO,
    DOUBLE_GOLD,
    INSTA_KILL,
    CARPENTER,
    SHOPPING_SPREE,
    BONUS_GOLD,

}
