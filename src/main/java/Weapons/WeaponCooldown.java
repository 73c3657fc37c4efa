/*
 * Holds the state of one weapon cooldown for a player, filled through chained setters that each
 * return the same object. The player is kept as a UUID string and looked up again on every
 * getPlayer call, so that call yields null once the player is offline. setItemStack writes into
 * the player's inventory, so setPlayer and setWeaponSlot must be called before it.
 */
package Weapons;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WeaponCooldown {

    private String player;
    private Weapon weapon;
    private int weaponSlot;
    private ItemStack itemStack;
    private ItemStack savedItemStack;
    private long time;
    public WeaponCooldown setPlayer(Player player) {
        this.player = player.getUniqueId().toString();
        return this;
    }
    public WeaponCooldown setWeapon(Weapon weapon) {
        this.weapon = weapon;
        return this;
    }
    public WeaponCooldown setWeaponSlot(int weaponSlot) {
        this.weaponSlot = weaponSlot;
        return this;
    }
    public WeaponCooldown setTime(long time) {
        this.time = time;
        return this;
    }
    public WeaponCooldown setItemStack(ItemStack itemStack) {
        getPlayer().getInventory().setItem(getWeaponSlot(), itemStack);
        this.itemStack = itemStack;
        // Resets the saved stack to the new one; call setSavedItemStack afterwards to keep a
        // different stack.
        this.savedItemStack = itemStack;
        return this;
    }
    public WeaponCooldown setSavedItemStack(ItemStack savedItemStack) {
        this.savedItemStack = savedItemStack;
        return this;
    }
    public Player getPlayer() {
        return Bukkit.getPlayer(UUID.fromString(player));
    }
    public Weapon getWeapon() {
        return weapon;
    }
    public int getWeaponSlot() {
        return weaponSlot;
    }
    public ItemStack getItemStack() {
        return itemStack;
    }
    public ItemStack getSavedItemStack() {
        return savedItemStack;
    }
    public long getTime() {
        return time;
    }
}
