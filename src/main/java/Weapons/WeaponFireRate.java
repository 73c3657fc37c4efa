/*
 * Holds one player's fire-rate entry for a weapon, built with chained setters that return the same
 * object. Unlike the cooldown and reload holders, setItemStack here only stores the stack and
 * touches no inventory, so the setters can run in any order. The player is stored as a UUID string
 * and resolved through Bukkit on each getPlayer call.
 */
package Weapons;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WeaponFireRate {

    private String player;
    private Weapon weapon;
    private int weaponSlot;
    private long time;
    private ItemStack itemStack;

    public WeaponFireRate setPlayer(Player player) {
        this.player = player.getUniqueId().toString();
        return this;
    }
    public WeaponFireRate setWeapon(Weapon weapon) {
        this.weapon = weapon;
        return this;
    }
    public WeaponFireRate setWeaponSlot(int weaponSlot) {
        this.weaponSlot = weaponSlot;
        return this;
    }
    public WeaponFireRate setTime(long time) {
        this.time = time;
        return this;
    }
    public WeaponFireRate setItemStack(ItemStack itemStack) {
        this.itemStack = itemStack;
        return this;
    }
    /**
     * Throws if setPlayer was never called, because UUID.fromString receives null; returns null
     * when the player is offline.
     */
    public Player getPlayer() {
        return Bukkit.getPlayer(UUID.fromString(player));
    }
    public Weapon getWeapon() {
        return weapon;
    }
    public int getWeaponSlot() {
        return weaponSlot;
    }
    public long getTime() {
        return time;
    }
    public ItemStack getItemStack() {
        return itemStack;
    }
}
