/*
 * Runs one player's ultimate machine, which upgrades the weapon in the player's hand to its
 * ultimate form for a fixed gold price. The constructor reads the price, the block area and the
 * hologram point from the arena configuration and shows a hologram with an inactive footer.
 * setActivated switches the footer to active and allows purchases. purchase checks power, the held
 * item and the player's gold, then writes the upgraded weapon back into the held slot and reloads
 * its ammo.
 */
package Holograms;

import Utils.LocationUtils;

import Weapons.Weapon;

import Zombies.Main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class UltimateMachineHologram {

    private Hologram hologram;
    private List<Location> locations;
    private Player player;
    private boolean activated;
    private String message;
    /**
     * Price read from UltimateMachine.Gold. Bukkit's getInt gives 0 when the key is missing, and
     * because purchase compares the balance against this value, a price of 0 lets any balance
     * pass.
     */
    private int gold;

    public UltimateMachineHologram(Player player) {
        this.player = player;
        // Without an arena the constructor stops here, so gold stays 0 and hologram, locations and
        // message stay null.
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }
        FileConfiguration fileConfiguration = Main.getInstance().getConfiguration().getGameArena(player).getFileConfiguration();
        this.gold = fileConfiguration.getInt("UltimateMachine.Gold");
        String[] pos1Values = fileConfiguration.getString("UltimateMachine.Pos1").split(":");
        String[] pos2Values = fileConfiguration.getString("UltimateMachine.Pos2").split(":");
        String[] hologramLoc = fileConfiguration.getString("UltimateMachine.Hologram").split(":");
        // Corners are parsed as world:x:y:z with integer coordinates, and the hologram point is
        // parsed with decimals; a non-integer corner value throws NumberFormatException.
        Location pos1 = new Location(Bukkit.getWorld(pos1Values[0]), Integer.valueOf(pos1Values[1]), Integer.valueOf(pos1Values[2]), Integer.valueOf(pos1Values[3]));
        Location pos2 = new Location(Bukkit.getWorld(pos2Values[0]), Integer.valueOf(pos2Values[1]), Integer.valueOf(pos2Values[2]), Integer.valueOf(pos2Values[3]));
        Location hologramLocation = new Location(Bukkit.getWorld(hologramLoc[0]), Double.valueOf(hologramLoc[1]), Double.valueOf(hologramLoc[2]), Double.valueOf(hologramLoc[3]));
        locations = LocationUtils.getBlocks(pos1, pos2);
        hologram = new Hologram(hologramLocation);
        // %goldValue% is filled in the header and in both footers, so the hologram always displays
        // the price.
        this.message = Main.getInstance().getConfiguration().getMessage("UltimateMachine.HologramHeader").replace("%goldValue%", String.valueOf(gold));
        hologram.setCleanLines(this.message, Main.getInstance().getConfiguration().getMessage("UltimateMachine.InactiveHologramFooter").replace("%goldValue%", String.valueOf(gold)));
        hologram.show(player);
    }

    /**
     * Restores this hologram for another player
     *
     * @param player player to show hologram to
     */
    public void restore(Player player) {
        hologram.show(player);
    }

    /**
     * @return Hologram Locations
     */
    public List<Location> getLocations() {
        return locations;
    }

    /**
     * @return Player
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * @return Gold Cost
     */
    public int getGold() {
        return gold;
    }

    /**
     * Activates the ultimate machine and shows the active footer
     */
    public void setActivated() {
        this.activated = true;
        String footer = Main.getInstance().getConfiguration().getMessage("UltimateMachine.ActiveHologramFooter").replace("%goldValue%", String.valueOf(gold));
        // Removing the hologram, changing its lines and showing it again refreshes the view of the
        // stored player only.
        hologram.destroyFrom(player);
        hologram.setCleanLines(this.message, footer);
        hologram.show(player);
    }

    /**
     * Attempts to purchase an ultimate weapon upgrade for holding weapon
     *
     * @param player player
     */
    public boolean purchase(Player player) {
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return false;
        }
        if (!isActivated()) {
            player.sendMessage(Main.getInstance().getConfiguration().getMessage("UltimateMachine.RequiresPower"));
            player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
            return false;
        }
        // The upgrade always targets the held slot, and the same slot index is reused when the
        // upgraded item is put back.
        int heldItemSlot = player.getInventory().getHeldItemSlot();
        ItemStack itemStack = player.getInventory().getItem(heldItemSlot);
        // An empty hand and a non-weapon item both get HoldingInvalidWeapon with no sound, unlike
        // the failures for power and gold.
        if (itemStack == null) {
            player.sendMessage(Main.getInstance().getConfiguration().getMessage("UltimateMachine.HoldingInvalidWeapon"));
            return false;
        }
        Weapon weapon = Weapon.getWeapon(itemStack);
        if (weapon == null) {
            player.sendMessage(Main.getInstance().getConfiguration().getMessage("UltimateMachine.HoldingInvalidWeapon"));
            return false;
        }
        // A weapon that is already ultimate is rejected before gold is checked, so no gold is
        // taken.
        if (weapon.isUltimate()) {
            player.sendMessage(Main.getInstance().getConfiguration().getMessage("UltimateMachine.AlreadyUpgraded"));
            return false;
        }
        if (Main.getInstance().getConfiguration().getGameArena(player).getGold(player) < getGold()) {
            player.sendMessage(Main.getInstance().getConfiguration().getMessage("NotEnoughGold"));
            player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
            return false;
        }
        // Gold is taken first. The weapon is then unloaded from its slot, marked ultimate, given
        // new lore and written back, and only after that is its ammo loaded again.
        Main.getInstance().getConfiguration().getGameArena(player).removeGold(player, getGold());
        Main.getInstance().getWeaponHandler().unloadWeapon(player, heldItemSlot, weapon);
        weapon.setUltimate(true);
        weapon.updateLores();
        player.getInventory().setItem(heldItemSlot, weapon.getItemStack());
        Main.getInstance().getWeaponHandler().loadWeaponAmmo(player, weapon);
        player.sendMessage(Main.getInstance().getConfiguration().getMessage("UltimateMachine.Upgraded").replace("%weaponName%", ChatColor.stripColor(weapon.getDisplayName())));
        player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("UltimateMachineUpgrade")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.UltimateMachineUpgrade"));
        return true;
    }

    /**
     * @return If Ultimate Machine Is Activated
     */
    public boolean isActivated() {
        return activated;
    }

    /**
     * @return Hologram
     */
    public Hologram getHologram() {
        return hologram;
    }
}
