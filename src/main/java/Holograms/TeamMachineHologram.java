/*
 * Runs one player's team machine in an arena. The constructor reads the machine's block area and
 * hologram point from the arena config and shows a hologram with an inactive footer, and
 * setActivated switches that footer to active. open builds a 27-slot shop menu, and purchase
 * carries out the clicked item. Both open and purchase refuse while the machine is not activated.
 * They share the slot layout 11, 13, 15 and 22, so moving an item in one method means changing the
 * other as well. Prices come from the plugin configuration on every call, while the buyer's gold
 * comes from the arena.
 */
package Holograms;

import Revive.RevivePlayer;

import Utils.ItemStackUtils;
import Utils.LocationUtils;

import Weapons.Weapon;

import Zombies.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class TeamMachineHologram {

    private Hologram hologram;
    /**
     * Block locations between the two configured corners, as built by LocationUtils.getBlocks;
     * other code reads them through getLocations.
     */
    private List<Location> locations;
    /**
     * The player the machine was created for; setActivated refreshes the hologram for this player
     * only.
     */
    private Player player;
    /**
     * Header text, kept so that setActivated can reuse it with a new footer.
     */
    private String message;
    /**
     * Starts false and is set true only by setActivated; nothing in this class sets it back.
     */
    private boolean activated;

    public TeamMachineHologram(Player player, String positionName) {
        this.player = player;
        // When the player has no arena, the constructor returns at once and leaves locations,
        // hologram and message null.
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return;
        }
        FileConfiguration fileConfiguration = Main.getInstance().getConfiguration().getGameArena(player).getFileConfiguration();
        // Each position is read as colon-separated text from
        // TeamMachine.Position.<positionName>.Pos1, Pos2 and Hologram. A missing key makes
        // getString return null, and the split then throws.
        String[] pos1Values = fileConfiguration.getString("TeamMachine." + "Position." + positionName + "." + "Pos1").split(":");
        String[] pos2Values = fileConfiguration.getString("TeamMachine." + "Position." + positionName + "." + "Pos2").split(":");
        String[] hologramLoc = fileConfiguration.getString("TeamMachine." + "Position." + positionName + "." + "Hologram").split(":");
        // Corners are parsed as world:x:y:z with whole numbers, so "arena:10:64:-5" gives (10, 64,
        // -5) in world arena, while a coordinate such as "10.5" throws NumberFormatException. The
        // hologram point below goes through Double.valueOf and accepts decimals.
        Location pos1 = new Location(Bukkit.getWorld(pos1Values[0]), Integer.valueOf(pos1Values[1]), Integer.valueOf(pos1Values[2]), Integer.valueOf(pos1Values[3]));
        Location pos2 = new Location(Bukkit.getWorld(pos2Values[0]), Integer.valueOf(pos2Values[1]), Integer.valueOf(pos2Values[2]), Integer.valueOf(pos2Values[3]));
        Location hologramLocation = new Location(Bukkit.getWorld(hologramLoc[0]), Double.valueOf(hologramLoc[1]), Double.valueOf(hologramLoc[2]), Double.valueOf(hologramLoc[3]));
        locations = LocationUtils.getBlocks(pos1, pos2);
        hologram = new Hologram(hologramLocation);
        this.message = Main.getInstance().getConfiguration().getMessage("TeamMachine.HologramHeader");
        // The header and inactive footer are shown to the creating player only; any other player
        // needs restore.
        hologram.setCleanLines(this.message, Main.getInstance().getConfiguration().getMessage("TeamMachine.InactiveHologramFooter"));
        hologram.show(player);
    }

    /**
     * Restores this hologram for another player
     *
     * @param player player to show hologram to
     */
    public void restore(Player player) {
        // Shows the current lines to the given player and leaves the activated flag unchanged.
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
     * Activates the team machine and shows the active footer
     */
    public void setActivated() {
        this.activated = true;
        String footer = Main.getInstance().getConfiguration().getMessage("TeamMachine.ActiveHologramFooter");
        // The hologram is removed from the player before its lines change and shown again
        // afterwards, so that player sees the active footer. Both calls use the stored player, not
        // any player passed to restore.
        hologram.destroyFrom(player);
        hologram.setCleanLines(this.message, footer);
        hologram.show(player);
    }

    /**
     * Opens the team machine as long as the requirements are met
     *
     * @param player player
     */
    public boolean open(Player player) {
        // Returns false without opening anything when the player is outside an arena or the
        // machine is unpowered. In the unpowered case the player also gets the RequiresPower
        // message and the NotEnoughGold sound.
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return false;
        }
        if (!isActivated()) {
            player.sendMessage(Main.getInstance().getConfiguration().getMessage("TeamMachine.RequiresPower"));
            player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
            return false;
        }
        // The balance is read once, before the menu is built. The Purchaseable or NotPurchaseable
        // look therefore reflects gold at opening time and does not change while the menu stays
        // open.
        int balance = Main.getInstance().getConfiguration().getGameArena(player).getGold(player);
        int ammoSupply = Main.getInstance().getConfiguration().getInteger("AmmoSupply");
        int fullRevive = Main.getInstance().getConfiguration().getInteger("FullRevive");
        int dragonsWrath = Main.getInstance().getConfiguration().getInteger("DragonsWrath");
        // 27 slots make three rows of nine; slots 11, 13 and 15 sit in the middle row and slot 22
        // sits in the centre of the bottom row.
        Inventory inventory = Bukkit.createInventory(null, 27, Main.getInstance().getConfiguration().getMessage("TeamMachine.InventoryName"));
        // A balance equal to the price counts as affordable: with AmmoSupply at 400, a balance of
        // 400 gets the Purchaseable arrow and 399 gets the NotPurchaseable one. Both variants put
        // the price into every lore line through the placeholder.
        if (balance >= ammoSupply) {
            List<String> lore = Main.getInstance().getConfiguration().getMessageList("TeamMachine.AmmoSupply.Purchaseable.Lores");
            List<String> strings = new ArrayList<>();
            for (String string : lore) {
                strings.add(string.replace("%ammoSupplyGoldValue%", String.valueOf(ammoSupply)));
            }
            inventory.setItem(11, ItemStackUtils.getItem(Material.ARROW, 1, 0, Main.getInstance().getConfiguration().getMessage("TeamMachine.AmmoSupply.Purchaseable.DisplayName"), strings));
        } else {
            List<String> lore = Main.getInstance().getConfiguration().getMessageList("TeamMachine.AmmoSupply.NotPurchaseable.Lores");
            List<String> strings = new ArrayList<>();
            for (String string : lore) {
                strings.add(string.replace("%ammoSupplyGoldValue%", String.valueOf(ammoSupply)));
            }
            inventory.setItem(11, ItemStackUtils.getItem(Material.ARROW, 1, 0, Main.getInstance().getConfiguration().getMessage("TeamMachine.AmmoSupply.NotPurchaseable.DisplayName"), strings));
        }
        // The same choice for the golden apple in slot 13, priced by FullRevive and filling
        // %fullReviveGoldValue%.
        if (balance >= fullRevive) {
            List<String> lore = Main.getInstance().getConfiguration().getMessageList("TeamMachine.FullRevive.Purchaseable.Lores");
            List<String> strings = new ArrayList<>();
            for (String string : lore) {
                strings.add(string.replace("%fullReviveGoldValue%", String.valueOf(fullRevive)));
            }
            inventory.setItem(13, ItemStackUtils.getItem(Material.GOLDEN_APPLE, 1, 0, Main.getInstance().getConfiguration().getMessage("TeamMachine.FullRevive.Purchaseable.DisplayName"), strings));
        } else {
            List<String> lore = Main.getInstance().getConfiguration().getMessageList("TeamMachine.FullRevive.NotPurchaseable.Lores");
            List<String> strings = new ArrayList<>();
            for (String string : lore) {
                strings.add(string.replace("%fullReviveGoldValue%", String.valueOf(fullRevive)));
            }
            inventory.setItem(13, ItemStackUtils.getItem(Material.GOLDEN_APPLE, 1, 0, Main.getInstance().getConfiguration().getMessage("TeamMachine.FullRevive.NotPurchaseable.DisplayName"), strings));
        }
        // The same choice for the dragon egg in slot 15, priced by DragonsWrath.
        if (balance >= dragonsWrath) {
            List<String> lore = Main.getInstance().getConfiguration().getMessageList("TeamMachine.DragonsWrath.Purchaseable.Lores");
            List<String> strings = new ArrayList<>();
            for (String string : lore) {
                strings.add(string.replace("%dragonsWrathGoldValue%", String.valueOf(dragonsWrath)));
            }
            inventory.setItem(15, ItemStackUtils.getItem(Material.DRAGON_EGG, 1, 0, Main.getInstance().getConfiguration().getMessage("TeamMachine.DragonsWrath.Purchaseable.DisplayName"), strings));
        } else {
            List<String> lore = Main.getInstance().getConfiguration().getMessageList("TeamMachine.DragonsWrath.NotPurchaseable.Lores");
            List<String> strings = new ArrayList<>();
            for (String string : lore) {
                strings.add(string.replace("%dragonsWrathGoldValue%", String.valueOf(dragonsWrath)));
            }
            inventory.setItem(15, ItemStackUtils.getItem(Material.DRAGON_EGG, 1, 0, Main.getInstance().getConfiguration().getMessage("TeamMachine.DragonsWrath.NotPurchaseable.DisplayName"), strings));
        }
        // When slot 22 is clicked, purchase does nothing but close the menu.
        inventory.setItem(22, ItemStackUtils.getItem(Material.BARRIER, 1, 0, Main.getInstance().getConfiguration().getMessage("TeamMachine.CloseItem.DisplayName"), Main.getInstance().getConfiguration().getMessageList("TeamMachine.CloseItem.Lores")));
        player.openInventory(inventory);
        return true;
    }

    /**
     * Attempts to purchase an item from the inventory
     *
     * @param player player
     * @param slot   clicked inventory slot
     */
    public boolean purchase(Player player, int slot) {
        // The return value reports only the arena and power checks. Once they pass, the method
        // returns true, even when the slot matches no item or the gold check fails.
        if (Main.getInstance().getConfiguration().getGameArena(player) == null) {
            return false;
        }
        if (!isActivated()) {
            player.sendMessage(Main.getInstance().getConfiguration().getMessage("TeamMachine.RequiresPower"));
            player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
            return false;
        }
        // Balance and prices are read again rather than taken from open, so the check uses the
        // gold the player holds at the moment of the click.
        int balance = Main.getInstance().getConfiguration().getGameArena(player).getGold(player);
        int ammoSupply = Main.getInstance().getConfiguration().getInteger("AmmoSupply");
        int fullRevive = Main.getInstance().getConfiguration().getInteger("FullRevive");
        int dragonsWrath = Main.getInstance().getConfiguration().getInteger("DragonsWrath");
        // Slot numbers must match the positions used in open; any other slot passes through the
        // switch with no effect.
        switch (slot) {
            case 11:
                if (balance >= ammoSupply) {
                    // Gold is taken only from the buyer, but the reload below covers every player
                    // in the arena.
                    Main.getInstance().getConfiguration().getGameArena(player).removeGold(player, ammoSupply);
                    for (Player arenaPlayer : Main.getInstance().getConfiguration().getGameArena(player).getPlayers()) {
                        // Checks each weapon slot that the weapon handler reports and skips any
                        // slot whose item is not recognised as a weapon.
                        for (Integer weaponSlot : Main.getInstance().getWeaponHandler().getWeaponSlots(arenaPlayer)) {
                            Weapon weapon = Weapon.getWeapon(arenaPlayer.getInventory().getItem(weaponSlot));
                            if (weapon != null) {
                                Main.getInstance().getWeaponHandler().loadWeaponAmmo(arenaPlayer, weapon);
                            }
                        }
                    }
                    // The arena-wide message fills %displayName%, %playerName% and
                    // %purchasedType%; the last comes from the purchaseable display name with
                    // colour codes removed.
                    Main.getInstance().getConfiguration().getGameArena(player).sendMessage(Main.getInstance().getConfiguration().getMessage("TeamMachine.Activate").replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()).replace("%purchasedType%", ChatColor.stripColor(Main.getInstance().getConfiguration().getMessage("TeamMachine.AmmoSupply.Purchaseable.DisplayName"))));
                    player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("TeamMachinePurchase")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.TeamMachinePurchase"));
                    player.closeInventory();
                } else {
                    player.sendMessage(Main.getInstance().getConfiguration().getMessage("NotEnoughGold"));
                    player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
                }
                break;
            case 13:
                if (balance >= fullRevive) {
                    Main.getInstance().getConfiguration().getGameArena(player).removeGold(player, fullRevive);
                    // Loops over a new list copied from the revive map's values, so changes to the
                    // map while resetStatus runs do not disturb this loop.
                    for (RevivePlayer revivePlayer : new ArrayList<>(Main.getInstance().getConfiguration().getGameArena(player).getRevivePlayers().values())) {
                        revivePlayer.resetStatus();
                    }
                    // Each player who is dead or in the revived state is set alive and teleported
                    // to the arena spawn; players who are already alive are not moved.
                    for (Player arenaPlayer : Main.getInstance().getConfiguration().getGameArena(player).getPlayers()) {
                        if (Main.getInstance().getConfiguration().getGameArena(player).isDead(arenaPlayer) || Main.getInstance().getConfiguration().getGameArena(player).isRevivedPlayer(arenaPlayer)) {
                            Main.getInstance().getConfiguration().getGameArena(player).setAlive(arenaPlayer);
                            arenaPlayer.teleport(Main.getInstance().getConfiguration().getGameArena(player).getSpawnLocation());
                        }
                    }
                    Main.getInstance().getConfiguration().getGameArena(player).sendMessage(Main.getInstance().getConfiguration().getMessage("TeamMachine.Activate").replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()).replace("%purchasedType%", ChatColor.stripColor(Main.getInstance().getConfiguration().getMessage("TeamMachine.FullRevive.Purchaseable.DisplayName"))));
                    player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("TeamMachinePurchase")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.TeamMachinePurchase"));
                    player.closeInventory();
                } else {
                    player.sendMessage(Main.getInstance().getConfiguration().getMessage("NotEnoughGold"));
                    player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
                }
                break;
            case 15:
                if (balance >= dragonsWrath) {
                    // Gold is removed at once, but the strike runs 80 server ticks later (4
                    // seconds at the normal 20 ticks per second). If the check inside the task
                    // fails, the gold is not returned.
                    Main.getInstance().getConfiguration().getGameArena(player).removeGold(player, dragonsWrath);
                    new BukkitRunnable() {
                        @Override
                        public void run() {
                            // After the delay the strike happens only if the buyer is still in an
                            // arena and alive; otherwise the task does nothing.
                            if (Main.getInstance().getConfiguration().getGameArena(player) != null && Main.getInstance().getConfiguration().getGameArena(player).isAlive(player)) {
                                int killedEnemies = 0;
                                // Searches a box reaching 15 blocks from the buyer on each axis.
                                // The centre is the buyer's position when the task runs, not at
                                // purchase.
                                for (Entity entity : player.getWorld().getNearbyEntities(player.getLocation(), 15, 15, 15)) {
                                    // Only entities tagged Zombies qualify; any entity that also
                                    // carries one of the seven listed metadata keys is left alone.
                                    if (entity.hasMetadata("Zombies") && !entity.hasMetadata("Bombie") && !entity.hasMetadata("Inferno") && !entity.hasMetadata("TheBroodmother") && !entity.hasMetadata("KingSlime") && !entity.hasMetadata("KingWither") && !entity.hasMetadata("Herobrine") && !entity.hasMetadata("SantaClaus")) {
                                        killedEnemies++;
                                        // strikeLightningEffect is visual only; the damage call
                                        // that follows does the harm.
                                        player.getWorld().strikeLightningEffect(entity.getLocation());
                                        ((Creature) entity).damage(500);
                                    }
                                }
                                // killedEnemies counts the entities struck, not confirmed deaths.
                                player.sendMessage(Main.getInstance().getConfiguration().getMessage("TeamMachine.DragonsWrath.KillMessage").replace("%killedEnemies%", String.valueOf(killedEnemies)));
                            }
                        }
                    }.runTaskLater(Main.getInstance(), 80);
                    // The announcement and the sound go out right away, before the delayed strike.
                    Main.getInstance().getConfiguration().getGameArena(player).sendMessage(Main.getInstance().getConfiguration().getMessage("TeamMachine.Activate").replace("%displayName%", player.getDisplayName()).replace("%playerName%", player.getName()).replace("%purchasedType%", ChatColor.stripColor(Main.getInstance().getConfiguration().getMessage("TeamMachine.DragonsWrath.Purchaseable.DisplayName"))));
                    player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("TeamMachinePurchase")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.TeamMachinePurchase"));
                    player.closeInventory();
                } else {
                    player.sendMessage(Main.getInstance().getConfiguration().getMessage("NotEnoughGold"));
                    player.playSound(player.getEyeLocation(), Sound.valueOf(Main.getInstance().getConfiguration().getSound("NotEnoughGold")), 1, Main.getInstance().getConfiguration().convertDouble("SoundPitch.NotEnoughGold"));
                }
                break;
            case 22:
                player.closeInventory();
                break;
        }
        return true;
    }

    /**
     * @return If Team Machine Is Activated
     */
    public boolean isActivated() {
        // False until setActivated runs; open and purchase both check it before anything else.
        return activated;
    }

    /**
     * @return Hologram
     */
    public Hologram getHologram() {
        return hologram;
    }
}
