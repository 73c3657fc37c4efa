/*
 * Shows a dropped powerup at a location to one player, as a floating item just above the spot and
 * a text line naming it. The constructor picks the text, item and duration from PowerupType, then
 * fixes the expiry time from the current clock. The expiry therefore counts from when the object
 * is created.
 */
package Holograms;

import Powerups.PowerupType;

import Utils.ItemStackUtils;

import Zombies.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PowerupHologram {

    private Hologram hologram;
    private ItemHologram itemHologram;

    private PowerupType powerupType;

    private Location location;

    private Player player;

    /**
     * duration is how long the powerup lasts, in milliseconds. expireDuration is the clock time in
     * milliseconds at which it ends.
     */
    private long duration;
    private long expireDuration;

    private int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].
            replace(".", "#").split("#")[1]);

    public PowerupHologram(Player player, Location location, PowerupType powerupType) {
        this.player = player;
        this.location = location;
        this.powerupType = powerupType;

        // The item floats 0.73 above the text hologram. clone leaves the caller's location
        // unchanged, because add changes the Location it is called on.
        this.itemHologram = new ItemHologram(location.clone().add(0, 0.73, 0));
        this.hologram = new Hologram(location);

        // Stays null for any type the switch does not list.
        ItemStack powerupItem = null;

        switch (powerupType) {
            // MAX_AMMO never sets duration, so it stays 0.
            case MAX_AMMO:
                hologram.setCleanLines(Main.getInstance().getConfiguration().
                        getMessage("Powerups.MAX_AMMO.Hologram"));

                powerupItem = ItemStackUtils.getItem(Material.ARROW, 1, 0, "");

                break;
            case DOUBLE_GOLD:
                hologram.setCleanLines(Main.getInstance().getConfiguration().
                        getMessage("Powerups.DOUBLE_GOLD.Hologram"));

                powerupItem = ItemStackUtils.getItem(versionId >= 13 ? Material.LEGACY_DOUBLE_PLANT : Material.getMaterial("DOUBLE_PLANT"), 1, 0, "");

                // The configured duration is in seconds, so 30 becomes 30000 milliseconds. The
                // multiplication happens in int before widening, so values must stay at or below
                // 2147483.
                duration =
                        (Main.getInstance().getConfiguration().getFileConfiguration().
                                getInt("Powerups.DOUBLE_GOLD.Duration") * 1000);

                break;
            case INSTA_KILL:
                hologram.setCleanLines(Main.getInstance().getConfiguration().
                        getMessage("Powerups.INSTA_KILL.Hologram"));

                powerupItem = ItemStackUtils.enchant(ItemStackUtils.getItem(Material.DIAMOND_SWORD, 1, 0, ""),
                        Enchantment.DAMAGE_ALL, 1);

                duration =
                        (Main.getInstance().getConfiguration().getFileConfiguration().
                                getInt("Powerups.INSTA_KILL.Duration") * 1000);

                break;
            case SHOPPING_SPREE:
                hologram.setCleanLines(Main.getInstance().getConfiguration().
                        getMessage("Powerups.SHOPPING_SPREE.Hologram"));

                powerupItem = ItemStackUtils.enchant(ItemStackUtils.getItem(Material.CHEST, 1, 0, ""),
                        Enchantment.DAMAGE_ALL, 1);

                duration =
                        (Main.getInstance().getConfiguration().getFileConfiguration().
                                getInt("Powerups.SHOPPING_SPREE.Duration") * 1000);

                break;
            case BONUS_GOLD:
                hologram.setCleanLines(Main.getInstance().getConfiguration().
                        getMessage("Powerups.BONUS_GOLD.Hologram"));

                powerupItem = ItemStackUtils.enchant(ItemStackUtils.getItem(versionId >= 13 ? Material.LEGACY_DOUBLE_PLANT : Material.getMaterial("DOUBLE_PLANT"), 1, 0, ""),
                        Enchantment.DAMAGE_ALL, 1);

                // A duration of 0 makes expireDuration equal to the creation time.
                duration = 0;

                break;
            case CARPENTER:
                hologram.setCleanLines(Main.getInstance().getConfiguration().
                        getMessage("Powerups.CARPENTER.Hologram"));

                powerupItem = ItemStackUtils.enchant(ItemStackUtils.getItem(Material.DIAMOND_PICKAXE, 1, 0, ""),
                        Enchantment.DAMAGE_ALL, 1);

                duration = 0;

                break;
            default:
                break;
        }

        // For example, an INSTA_KILL created at time T with a 30 second duration gets an
        // expireDuration of T + 30000.
        this.expireDuration = (System.currentTimeMillis() + duration);

        this.itemHologram.setCleanItems(powerupItem);

        this.itemHologram.show(player);
        this.hologram.show(player);
    }

    /**
     * Shows both holograms to the given player again, the item first.
     */
    public void restore(Player player) {
        itemHologram.show(player);
        hologram.show(player);
    }

    public Player getPlayer() {
        return player;
    }

    public Location getLocation() {
        return location;
    }

    public PowerupType getPowerupType() {
        return powerupType;
    }

    public long getDuration() {
        return duration;
    }

    public long getExpireDuration() {
        return expireDuration;
    }

    public ItemHologram getItemHologram() {
        return itemHologram;
    }

    public Hologram getHologram() {
        return hologram;
    }
}
