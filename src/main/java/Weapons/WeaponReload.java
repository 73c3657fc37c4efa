/*
 * Holds one player's weapon reload: the weapon, its slot, a durability value, the item stacks and
 * a time, set through chained setters that return the same object. setItemStack changes the given
 * stack to full durability and places it in the player's inventory slot, so setPlayer and
 * setWeaponSlot must come first. The player is looked up again from its stored UUID on each
 * getPlayer call and is null once offline.
 */
package Weapons;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WeaponReload {

    private String player;
    private Weapon weapon;
    private int weaponSlot;
    /**
     * Kept apart from the stack, whose own durability setItemStack overwrites.
     */
    private int durability;
    private ItemStack itemStack;
    private ItemStack savedItemStack;
    private long time;

    public WeaponReload setPlayer(Player player) {
        this.player = player.getUniqueId().toString();
        return this;
    }
    public WeaponReload setWeapon(Weapon weapon) {
        this.weapon = weapon;
        return this;
    }
    public WeaponReload setWeaponSlot(int weaponSlot) {
        this.weaponSlot = weaponSlot;
        return this;
    }
    public WeaponReload setDurability(int durability) {
        this.durability = durability;
        return this;
    }
    public WeaponReload setItemStack(ItemStack itemStack) {
        // Changes the caller's stack itself: its damage value becomes the material's maximum
        // durability, and for a material without durability that maximum is 0.
        itemStack.setDurability(itemStack.getType().getMaxDurability());
        getPlayer().getInventory().setItem(getWeaponSlot(), itemStack);
        this.itemStack = itemStack;
        // The saved stack is reset to this same object, overwriting any earlier setSavedItemStack,
        // so both fields refer to one stack until setSavedItemStack is called again.
        this.savedItemStack = itemStack;
        return this;
    }
    public WeaponReload setSavedItemStack(ItemStack savedItemStack) {
        this.savedItemStack = savedItemStack;
        return this;
    }
    public WeaponReload setTime(long time) {
        this.time = time;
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
    public int getDurability() {
        return durability;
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
