/*
 * One weapon shop as a single player sees it. It is built from the arena's
 * WeaponShop.Position.<position> config section and holds the clickable blocks, a floating item
 * and a text hologram shown only to that player. purchase sells the weapon at its weapon price
 * when the player lacks it, and ammo at the ammo price when he owns it. It sets the unlocked flag,
 * which switches the footer between those two prices. Buying into a full set of weapon slots
 * replaces the held weapon and locks every other shop selling the replaced one.
 */
package Holograms;

import Handlers.WeaponHandler;

import Utils.LocationUtils;

import Weapons.Weapon;

import Zombies.GameArena;
import Zombies.Main;

import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class WeaponHologram {

    private Hologram hologram;
    private ItemHologram itemHologram;

    private List<Location> locations;

    /**
     * The player the holograms are shown to and removed from. purchase takes the buyer as its own
     * argument.
     */
    private Player player;

    private boolean unlocked;

    private String message;

    private int gold;
    private int ammoGold;

    private Weapon weapon;

    public WeaponHologram(Player player, String position) {
        this.player = player;

        // Without an arena every field keeps its default, and weapon stays null, so purchase
        // always returns false.
        if(Main.getInstance().getConfiguration().getGameArena(player) == null)
            return;

        FileConfiguration fileConfiguration = Main.getInstance().getConfiguration().
                getGameArena(player).getFileConfiguration();

        gold = fileConfiguration.getInt("WeaponShop.Position." + position + ".WeaponGold");
        ammoGold = fileConfiguration.getInt("WeaponShop.Position." + position + ".AmmoGold");
        weapon = Main.getInstance().getConfiguration().getWeapon(
                fileConfiguration.getString("WeaponShop.Position." + position + ".WeaponName"));

        // Each value has the form world:x:y:z. The two corners parse as whole numbers and the
        // hologram point as decimals.
        String[] pos1 = fileConfiguration.getString("WeaponShop.Position." + position + ".Pos1").split(":");
        String[] pos2 = fileConfiguration.getString("WeaponShop.Position." + position + ".Pos2").split(":");
        String[] hologram = fileConfiguration.getString("WeaponShop.Position." + position + ".Hologram").split(":");

        Location pos1Original = new Location(Bukkit.getWorld(pos1[0]), Integer.valueOf(pos1[1]),
                Integer.valueOf(pos1[2]), Integer.valueOf(pos1[3]));
        Location pos2Original = new Location(Bukkit.getWorld(pos2[0]), Integer.valueOf(pos2[1]),
                Integer.valueOf(pos2[2]), Integer.valueOf(pos2[3]));
        Location holo = new Location(Bukkit.getWorld(hologram[0]), Double.valueOf(hologram[1]),
                Double.valueOf(hologram[2]), Double.valueOf(hologram[3]));

        // Holds the list LocationUtils.getBlocks builds from the two corners. It is set even when
        // the weapon turns out to be missing.
        this.locations = LocationUtils.getBlocks(pos1Original, pos2Original);

        // The weapon was removed from the config since the shop was saved: an empty shop
        if(weapon == null)
            return;

        // The copy gets amount 1, so the floating item shows one item rather than the weapon
        // stack's amount, and the weapon's own stack is left as it is.
        ItemStack itemStack = weapon.getItemStack().clone();
        itemStack.setAmount(1);

        // The item floats 0.73 blocks above the text hologram's point.
        this.itemHologram = new ItemHologram(holo.clone().add(0, 0.73, 0));
        this.itemHologram.setCleanItems(itemStack);

        this.message = Main.getInstance().getConfiguration().getMessage("Shop.Weapon.HologramHeader").
                replace("%weaponName%", ChatColor.stripColor(weapon.getDisplayName()));
        this.hologram = new Hologram(holo);
        this.hologram.setCleanLines(message, getFooter());

        this.itemHologram.show(player);
        this.hologram.show(player);
    }

    /**
     * The inactive footer quotes the weapon price and the active footer quotes the ammo price.
     */
    private String getFooter() {
        if(unlocked)
            return Main.getInstance().getConfiguration().getMessage("Shop.Weapon.ActiveHologramFooter").
                    replace("%ammoGoldValue%", String.valueOf(ammoGold));

        return Main.getInstance().getConfiguration().getMessage("Shop.Weapon.InactiveHologramFooter").
                replace("%goldValue%", String.valueOf(gold));
    }

    public List<Location> getLocations() {
        return locations;
    }

    public Weapon getWeapon() {
        return weapon;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    // Unlocked: the player owns the weapon, the shop sells ammo
    public void setUnlocked(boolean value) {
        this.unlocked = value;

        // The hologram is null when the weapon was missing, so only the flag changes.
        if(hologram == null)
            return;

        // Destroying the hologram and showing it again re-sends it, so the player sees the new
        // footer.
        hologram.destroyFrom(player);
        hologram.setCleanLines(message, getFooter());
        hologram.show(player);
    }

    /**
     * Walks the player's weapon slots in the order WeaponHandler returns them and gives the first
     * whose item is not a weapon. It returns -1 when every slot holds one, e.g. slots [1, 2, 3]
     * with a weapon only in 1 give 2.
     */
    private int getEmptyWeaponSlot(Player player) {
        for(int weaponSlot : Main.getInstance().getWeaponHandler().getWeaponSlots(player))
            if(Weapon.getWeapon(player.getInventory().getItem(weaponSlot)) == null)
                return weaponSlot;

        return -1;
    }

    /**
     * Returns true, after a message and a sound, when the player's gold is below the price.
     * Example: gold 5 and price 10 give the message and true, while gold 10 gives false with no
     * message.
     */
    private boolean notEnoughGold(Player player, GameArena gameArena, int price) {
        if(gameArena.getGold(player) >= price)
            return false;

        player.sendMessage(Main.getInstance().getConfiguration().getMessage("NotEnoughGold"));
        player.playSound(player.getEyeLocation(),
                Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")),
                1.0f,
                Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
        return true;
    }

    public boolean purchase(Player player) {
        GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);

        if(gameArena == null || weapon == null)
            return false;

        WeaponHandler weaponHandler = Main.getInstance().getWeaponHandler();

        // Owning the weapon turns the click into an ammo purchase at ammoGold.
        if(weaponHandler.hasWeapon(player, weapon)) {
            if(notEnoughGold(player, gameArena, ammoGold))
                return false;

            // Refill the owned copy (it may be upgraded) as the Max Ammo powerup does
            for(Map.Entry<Integer, Weapon> entry : weaponHandler.getWeapons(player).entrySet()) {
                Weapon playerWeapon = entry.getValue();

                // Copies are matched by weapon name, not by object, so every copy of this weapon
                // in any slot is refilled.
                if(playerWeapon == null || !playerWeapon.getWeaponName().equals(weapon.getWeaponName()))
                    continue;

                weaponHandler.loadWeaponAmmo(player, playerWeapon);

                // Only a copy with ammo in its clip gets its item reset: durability 0 and the
                // stack amount set to the clip, or to the ultimate clip for an ultimate copy.
                if(playerWeapon.getClipAmmo() > 0) {
                    ItemStack itemStack = player.getInventory().getItem(entry.getKey());
                    itemStack.setDurability((short) 0);
                    itemStack.setAmount(playerWeapon.isUltimate() ? playerWeapon.getUltimateClipAmmo() :
                            playerWeapon.getClipAmmo());
                    player.getInventory().setItem(entry.getKey(), itemStack);
                }
            }

            // Gold is taken after the refill; the check above already made sure the player has it.
            gameArena.removeGold(player, ammoGold);

            // The shop may have been locked since, by another shop's sale below, so an ammo
            // purchase unlocks it again.
            if(!isUnlocked())
                setUnlocked(true);

            player.playSound(player.getEyeLocation(),
                    Sound.valueOf(Main.getInstance().getConfiguration().getSound("ShopItemBought")),
                    1.0f,
                    Main.getInstance().getConfiguration().convertDouble("SoundPitch.ShopItemBought"));
            player.sendMessage(Main.getInstance().getConfiguration().getMessage("Shop.Weapon.AmmoPurchase").
                    replace("%weaponName%", ChatColor.stripColor(weapon.getDisplayName())));
            return true;
        }

        // The price check and every refusal below come before any gold is removed, so a refused
        // purchase costs nothing.
        if(notEnoughGold(player, gameArena, gold))
            return false;

        int slot = getEmptyWeaponSlot(player);

        if(slot == -1) {
            // No free weapon slot: the held weapon slot gets the new weapon
            slot = player.getInventory().getHeldItemSlot();

            // A held slot outside the weapon slots is refused with the WrongSlot message and the
            // NotEnoughGold sound.
            if(!weaponHandler.getWeaponSlots(player).contains(slot)) {
                player.sendMessage(Main.getInstance().getConfiguration().getMessage("Shop.Weapon.WrongSlot"));
                player.playSound(player.getEyeLocation(),
                        Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")),
                        1.0f,
                        Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
                return false;
            }

            Weapon oldWeapon = Weapon.getWeapon(player.getInventory().getItem(slot));

            if(oldWeapon != null) {
                // The replaced weapon is unloaded from its slot first. Then each other shop of the
                // same weapon name is locked so it shows its weapon price again, and this shop is
                // skipped because it is unlocked below.
                weaponHandler.unloadWeapon(player, slot, oldWeapon);

                for(WeaponHologram weaponHologram : gameArena.getWeaponHolograms(player))
                    if(weaponHologram != this && weaponHologram.getWeapon() != null)
                        if(weaponHologram.getWeapon().getWeaponName().equals(oldWeapon.getWeaponName()))
                            weaponHologram.setUnlocked(false);
            }
        }

        // Cloning keeps the inventory from sharing the weapon's own stack.
        player.getInventory().setItem(slot, weapon.getItemStack().clone());
        // The ammo state is loaded after the item is in its slot.
        weaponHandler.loadWeaponAmmo(player, weapon);

        gameArena.removeGold(player, gold);
        // Unlocking redraws the footer with the ammo price.
        setUnlocked(true);

        player.playSound(player.getEyeLocation(),
                Sound.valueOf(Main.getInstance().getConfiguration().getSound("ShopItemBought")),
                1.0f,
                Main.getInstance().getConfiguration().convertDouble("SoundPitch.ShopItemBought"));
        player.sendMessage(Main.getInstance().getConfiguration().getMessage("Shop.Weapon.Purchase").
                replace("%weaponName%", ChatColor.stripColor(weapon.getDisplayName())));
        return true;
    }

    /**
     * Returns null when no arena or no weapon was found at construction.
     */
    public ItemHologram getItemHologram() {
        return itemHologram;
    }

    public Hologram getHologram() {
        return hologram;
    }
}
