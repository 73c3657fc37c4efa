/*
 * Represents one perk shop position as seen by a single player. The constructor reads the price,
 * perk type, trigger area and hologram point from the player's arena configuration, builds the
 * Perk from the main configuration, and shows a header with an inactive footer. The footer changes
 * three ways: setActivated switches it to the active footer with the price once power is on, and a
 * successful purchase switches it to the unlocked footer. purchase checks ownership, power and
 * gold, then either puts the perk item in a free perk slot or swaps out the perk in the held slot,
 * and calls loadPerk to apply the effect. setUnlocked(false) undoes this through unloadPerk.
 */
package Holograms;

import Perks.Perk;
import Perks.PerkType;

import Utils.ItemStackUtils;
import Utils.LocationUtils;

import Weapons.Weapon;

import Zombies.Configuration;
import Zombies.GameArena;
import Zombies.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PerkHologram {

    /**
     * Text lines drawn only for the owning player; they are rebuilt whenever the footer changes.
     */
    private Hologram hologram;

    /**
     * Blocks of the area spanned by the configured Pos1 and Pos2 corners, as returned by
     * LocationUtils.getBlocks.
     */
    private List<Location> locations;

    private Player player;

    /**
     * unlocked means this player owns the perk from this position, and activated means power is
     * on. purchase refuses when unlocked is true and requires activated to be true.
     */
    private boolean unlocked;
    private boolean activated;

    /**
     * Header with %perkName% already filled in; it is reused as the first line on every redraw.
     */
    private String message;

    /**
     * Price read from PerkGold; FileConfiguration.getInt gives 0 when the key is missing.
     */
    private int gold;

    private Perk perk;
    private PerkType perkType;

    /**
     * Minor server version; for example, "1.16.5-R0.1-SNAPSHOT" becomes "1.16.5", then "1#16#5",
     * then 16. The dots are replaced first because split takes a regular expression, in which "."
     * matches any character.
     */
    private int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].
            replace(".", "#").split("#")[1]);

    public PerkHologram(Player player, String id) {
        this.player = player;

        // With no arena the constructor stops here, and every other field stays null or zero.
        if(Main.getInstance().getConfiguration().getGameArena(player) == null)
            return;

        FileConfiguration fileConfiguration = Main.getInstance().getConfiguration().
                getGameArena(player).getFileConfiguration();

        gold = fileConfiguration.getInt("PerkShop.Position." + id + ".PerkGold");
        // PerkName must exactly match a PerkType constant name; otherwise valueOf throws.
        perkType = PerkType.valueOf(fileConfiguration.getString("PerkShop.Position." + id + ".PerkName"));

        // Each position string has the form world:x:y:z, so "arena:10:64:-5" splits into a world
        // name and three coordinates. The corners are parsed with Integer.valueOf and must be
        // whole numbers, while the hologram point may be fractional.
        String[] pos1 = fileConfiguration.getString("PerkShop.Position." + id + ".Pos1").split(":");
        String[] pos2 = fileConfiguration.getString("PerkShop.Position." + id + ".Pos2").split(":");
        String[] hologram = fileConfiguration.getString("PerkShop.Position." + id + ".Hologram").split(":");

        Location pos1Original = new Location(Bukkit.getWorld(pos1[0]), Integer.valueOf(pos1[1]),
                Integer.valueOf(pos1[2]), Integer.valueOf(pos1[3]));
        Location pos2Original = new Location(Bukkit.getWorld(pos2[0]), Integer.valueOf(pos2[1]),
                Integer.valueOf(pos2[2]), Integer.valueOf(pos2[3]));
        Location holo = new Location(Bukkit.getWorld(hologram[0]), Double.valueOf(hologram[1]),
                Double.valueOf(hologram[2]), Double.valueOf(hologram[3]));

        this.locations = LocationUtils.getBlocks(pos1Original, pos2Original);
        this.hologram = new Hologram(holo);

        // The display name, material and lore come from the main configuration under Perks.<path>,
        // not from the arena file. Material.valueOf needs an exact constant name.
        this.perk = new Perk().setPerkType(perkType)
                .setDisplayName(
                        Main.getInstance().getConfiguration().getFileConfiguration().
                        getString("Perks." + perkType.getPath() + ".DisplayName"))
                .setMaterial(Material.valueOf(
                        Main.getInstance().getConfiguration().getFileConfiguration().
                        getString("Perks." + perkType.getPath() + ".Material")
                ))
                .setLores(
                        Main.getInstance().getConfiguration().getFileConfiguration().
                        getStringList("Perks." + perkType.getPath() + ".Lores")
                );

        // Colour codes are stripped from the display name before it goes into the header.
        this.message = Main.getInstance().getConfiguration().getMessage("Shop.Perks.HologramHeader").replace("%perkName%",
                ChatColor.stripColor(perk.getDisplayName()));
        this.hologram.setCleanLines(message,
                Main.getInstance().getConfiguration().getMessage("Shop.Perks.InactiveHologramFooter"));
        // The hologram is shown to the owning player only.
        this.hologram.show(player);
    }

    /**
     * Shows the existing lines to the given player again without rebuilding them.
     */
    public void restore(Player player) {
        hologram.show(player);
    }

    public Perk getPerk() {
        return perk;
    }

    public PerkType getPerkType() {
        return perkType;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public Player getPlayer() {
        return player;
    }

    public int getGold() {
        return gold;
    }

    public boolean isActivated() {
        return activated;
    }

    /**
     * Marks the position as powered and replaces the footer with ActiveHologramFooter, with
     * %goldValue% set to the price. The lines are removed for the player before setCleanLines and
     * shown again afterwards; setUnlocked uses the same three-step redraw.
     */
    public void setActivated() {
        activated = true;

        hologram.destroyFrom(player);
        hologram.setCleanLines(message,
                Main.getInstance().getConfiguration().getMessage("Shop.Perks.ActiveHologramFooter").
                        replace("%goldValue%", String.valueOf(gold)));
        hologram.show(player);
    }

    /**
     * Returns the first slot, in the order the perk handler lists them, whose item Perk.getPerk
     * does not recognise as a perk. Returns -1 when every perk slot already holds a perk.
     */
    public int getEmptyPerkSlot() {
        for(int perkSlot : Main.getInstance().getPerkHandler().getPerkSlots(player))
            if(Perk.getPerk(player.getInventory().getItem(perkSlot)) == null)
                return perkSlot;

        return -1;
    }

    /**
     * Passing true shows only the Unlocked footer; the effect itself is applied by purchase
     * through loadPerk. Passing false restores the active or inactive footer according to
     * activated, then calls unloadPerk to remove the effect.
     */
    public void setUnlocked(boolean value) {
        this.unlocked = value;

        if(value) {
            String footer = Main.getInstance().getConfiguration().getMessage("Shop.Perks.Unlocked");

            hologram.destroyFrom(player);
            hologram.setCleanLines(this.message, footer);
            hologram.show(player);

        } else {

            hologram.destroyFrom(player);
            hologram.setCleanLines(this.message, (isActivated() ?
                    Main.getInstance().getConfiguration().getMessage(
                    "Shop.Perks.ActiveHologramFooter").replace("%goldValue%", String.valueOf(gold)) :
                    Main.getInstance().getConfiguration().getMessage("Shop.Perks.InactiveHologramFooter")));
            hologram.show(player);

            unloadPerk();
        }
    }

    /**
     * Reverses loadPerk for this position's perk type, then has the perk handler drop it. Nothing
     * is undone when the player has no arena. EXTRA_HEALTH sets maximum health back to 20.
     */
    public void unloadPerk() {
        if(Main.getInstance().getConfiguration().getGameArena(player) == null)
            return;

        /*
        Perks
         */
        if(getPerkType() == PerkType.EXTRA_HEALTH)
            player.setMaxHealth(20.0);

        // For EXTRA_WEAPON, slot 3 holds the extra gun. Each of the player's weapon holograms
        // offering a weapon with the same name gets setUnlocked(false). Then the weapon is
        // unloaded, slot 3 is deregistered and the item is cleared.
        if(getPerkType() == PerkType.EXTRA_WEAPON) {
            Weapon playerWeapon = Weapon.getWeapon(player.getInventory().getItem(3));

            if(playerWeapon != null)
                for(WeaponHologram weaponHologram : Main.getInstance().getConfiguration().getGameArena(player)
                        .getWeaponHolograms(player))
                    if(!weaponHologram.equals(this))
                        if(weaponHologram.getWeapon() != null)
                            if(weaponHologram.getWeapon().getWeaponName().equals(
                                    playerWeapon.getWeaponName()))
                                weaponHologram.setUnlocked(false);

            // unloadWeapon runs even when slot 3 held no recognised weapon, in which case it
            // receives null.
            Main.getInstance().getWeaponHandler().unloadWeapon(player, 3, playerWeapon);
            Main.getInstance().getWeaponHandler().removeWeaponSlot(player, 3);
            player.getInventory().clear(3);
        }

        // Removes any speed effect, whatever its source.
        if(getPerkType() == PerkType.SPEED)
            if(player.hasPotionEffect(PotionEffectType.SPEED))
                player.removePotionEffect(PotionEffectType.SPEED);

        Main.getInstance().getPerkHandler().unloadPerk(player, getPerkType());
    }

    /**
     * Applies this position's effect to the owning player: EXTRA_HEALTH raises maximum health from
     * 20 to 30, EXTRA_WEAPON opens slot 3 for a gun, and SPEED gives a lasting speed effect. The
     * arena is not checked here, so EXTRA_WEAPON requires one to exist.
     */
    public void loadPerk() {
        /*
        Perks
         */
        if(getPerkType() == PerkType.EXTRA_HEALTH)
            player.setMaxHealth(30.0);

        if(getPerkType() == PerkType.EXTRA_WEAPON) {
            List<String> inkSackLores = new ArrayList<>();

            GameArena gameArena = Main.getInstance().getConfiguration().getGameArena(player);

            for(String line : gameArena.getFileConfiguration().
                    getStringList("InventoryItems.GunSlot.Lores"))
                inkSackLores.add(Configuration.translateTextCodes(line));

            // Slot 3 gets a placeholder ink sack named from InventoryItems.GunSlot.DisplayName,
            // with %id% set to 3. On version 13 and later the legacy constant is used; on earlier
            // versions the material is looked up by the name INK_SACK.
            player.getInventory().setItem(3,
                    ItemStackUtils.getItem(versionId >= 13 ? Material.LEGACY_INK_SACK : Material.getMaterial("INK_SACK"),
                            1,
                            7,
                            Configuration.translateTextCodes(
                                    gameArena.getFileConfiguration().
                                            getString("InventoryItems.GunSlot.DisplayName").replace("%id%",
                                            String.valueOf(3))
                            ),
                            inkSackLores
                    )
            );

            // Registers slot 3 with the weapon handler; unloadPerk removes this registration
            // again.
            Main.getInstance().getWeaponHandler().addWeaponSlot(player, 3);
        }

        if(getPerkType() == PerkType.SPEED) {
            // Any existing speed effect is removed first so it cannot keep the new one from being
            // applied.
            if(player.hasPotionEffect(PotionEffectType.SPEED))
                player.removePotionEffect(PotionEffectType.SPEED);

            // A duration of Integer.MAX_VALUE ticks lasts for the rest of play in practice.
            // Amplifier 0 is Speed I; the effect is ambient and shows no particles.
            player.addPotionEffect(
                    new PotionEffect(PotionEffectType.SPEED,
                            Integer.MAX_VALUE,
                            0,
                            true,
                            false));
        }
    }

    /**
     * Tries to sell the perk. Slot search and loadPerk act on the player field, while inventory
     * and gold changes use the parameter, so both must be the same player. Returns false silently
     * when there is no arena, and with a message when the perk is already owned, power is off or
     * gold is short. For example, a price of 2500 with 2000 gold fails at the gold check.
     */
    public boolean purchase(Player player) {
        if(Main.getInstance().getConfiguration().getGameArena(player) == null)
            return false;

        if(isUnlocked()) {
            player.
                    sendMessage(Main.getInstance().getConfiguration().getMessage("Shop.Perks.AlreadyPurchased").
                            replace("%perkName%", ChatColor.stripColor(perk.getDisplayName())));
            return false;
        }

        if(!isActivated()) {
            player.sendMessage(Main.getInstance().getConfiguration().getMessage("Shop.Perks.RequiresPower"));
            player.playSound(player.getEyeLocation(),
                    Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")),
                    1.0f,
                    Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
            return false;
        }

        if(Main.getInstance().getConfiguration().getGameArena(player).getGold(player) < getGold()) {
            player.sendMessage(Main.getInstance().getConfiguration().getMessage("NotEnoughGold"));
            player.playSound(player.getEyeLocation(),
                    Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")),
                    1.0f,
                    Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
            return false;
        }

        // When no perk slot is free, buying is only possible while holding a perk slot, whose
        // current perk is then swapped out.
        int heldItemSlot = player.getInventory().getHeldItemSlot();
        int emptyPerkSlot = getEmptyPerkSlot();

        if(emptyPerkSlot == -1) {

            // The held slot is not a perk slot, so the max-perks message is sent.
            if(!Main.getInstance().getPerkHandler().getPerkSlots(player).contains(heldItemSlot)) {
                player.playSound(player.getEyeLocation(),
                        Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")),
                        1.0f,
                        Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
                player.sendMessage(Main.getInstance().getConfiguration().getMessage("Shop.Perks.MaxPerks"));
                return false;
            }

            // Inside this block the local perk is the held perk being replaced, and this.perk is
            // the one being bought.
            ItemStack itemStack = player.getInventory().getItem(heldItemSlot);

            // If the held slot is empty or holds no perk, nothing is charged or changed, yet true
            // is still returned below.
            if(itemStack != null) {

                Perk perk = Perk.getPerk(itemStack);

                if(perk != null) {

                    setUnlocked(true);

                    player.playSound(player.getEyeLocation(),
                            Sound.valueOf(Main.getInstance().getConfiguration().getSound("ShopItemBought")),
                            1.0f,
                            Main.getInstance().getConfiguration().convertDouble("SoundPitch.ShopItemBought"));

                    Main.getInstance().getConfiguration().getGameArena(player).
                            removeGold(player, getGold());
                    player.sendMessage(Main.getInstance().getConfiguration().getMessage("Shop.Perks.Purchase").
                            replace("%perkName%", ChatColor.stripColor(this.perk.getDisplayName())));

                    // The replaced perk's type is dropped from the perk handler before the new
                    // item and slot are registered.
                    Main.getInstance().getPerkHandler().unloadPerk(player, perk.getPerkType());

                    player.getInventory().setItem(heldItemSlot, this.perk.getItemStack());

                    Main.getInstance().getPerkHandler().addActivePerkSlot(player, this.perk.getPerkType(),
                            heldItemSlot);

                    loadPerk();

                    // Every other perk hologram of this player that sells the replaced perk is set
                    // to locked. This also runs its unloadPerk, which removes that effect; for
                    // example, it sets maximum health back to 20 for EXTRA_HEALTH.
                    for(PerkHologram perkHologram : Main.getInstance().getConfiguration().getGameArena(player)
                            .getPerkHolograms(player))
                        if(!perkHologram.equals(this))
                            if(perkHologram.getPerk().getDisplayName().
                                    equals(perk.getDisplayName()))
                                perkHologram.setUnlocked(false);
                }
            }

            return true;
        }

        // Normal path: a free slot exists, so the player is charged, the first free slot is filled
        // and registered, and the effect is applied.
        setUnlocked(true);

        player.playSound(player.getEyeLocation(),
                Sound.valueOf(Main.getInstance().getConfiguration().getSound("ShopItemBought")),
                1.0f,
                Main.getInstance().getConfiguration().convertDouble("SoundPitch.ShopItemBought"));

        Main.getInstance().getConfiguration().getGameArena(player).
                removeGold(player, getGold());
        player.sendMessage(Main.getInstance().getConfiguration().getMessage("Shop.Perks.Purchase").
                replace("%perkName%", ChatColor.stripColor(perk.getDisplayName())));

        player.getInventory().setItem(emptyPerkSlot, perk.getItemStack());

        Main.getInstance().getPerkHandler().addActivePerkSlot(player, perk.getPerkType(),
                emptyPerkSlot);

        loadPerk();

        return true;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public Hologram getHologram() {
        return hologram;
    }
}
